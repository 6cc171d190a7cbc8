package com.lanterex.lib.bank;

import com.lanterex.net.Callback;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * This is an implementation of {@link Callback} that responds to a successful or failed attempt to
 * send a verify payment request to VTC.
 * <p>
 * If the operation is successful, a {@link BankConfirmFragment} replaces the current content of
 * the {@link PaymentFragment}. Otherwise, an error message is shown.
 */
final class VerifyPaymentCallback implements Callback {
    
    /**
     * An inner reference to the {@link PaymentFragment} that the enclosing callback targets.
     */
    private PaymentFragment fragment;
    
    private final String accountNumber;
    
    private final String transactionCode;
    
    private final String amountText;
    
    private final String bankName;
    
    private final String checksum;
    
    /**
     * Arguments are stored by position. submitPayment passes bankAccount, typeData,
     * cardOrAccountNumber, bankCode and password, which land in accountNumber, transactionCode,
     * amountText, bankName and checksum.
     */
    VerifyPaymentCallback(PaymentFragment paymentFragment, String email, String id, String num,
            String code, String secret) {
        this.fragment = paymentFragment;
        this.accountNumber = email;
        this.transactionCode = id;
        this.amountText = num;
        this.bankName = code;
        this.checksum = secret;
    }
    
    @Override
    public void onError() {
        // Dismisses the dialog and enables the form again so the user can retry.
        CommonUtils.dismissSafely(this.fragment.progressDialog);
        PaymentFormView.showNoticeToast(this.fragment.getActivity(),
                Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, this.fragment.form.root);
    }
    
    @Override
    public void onSuccess(Object result) {
        PaymentFragment fr = this.fragment;
        ResponseVerifyPayByBank auth = (ResponseVerifyPayByBank) result;
        // Done before the activity check, so the form and dialog are reset even when the fragment
        // is no longer attached.
        CommonUtils.setEnabledRecursive(true, fr.form.root);
        CommonUtils.dismissSafely(fr.progressDialog);
        
        if (fr.getActivity() != null) {
            // A response code of zero or more counts as success. The confirm fragment then gets
            // the stored values plus the transaction codes and fee from the response.
            if (auth.getResponseCode() >= 0) {
                String mcode = auth.getMerchantTransCode();
                String tempId = auth.getTransactionsTempID();
                String id = auth.getBankAccountID();
                String fee = auth.getBankFee();
                
                CommonUtils.replaceContent(fr.container, BankConfirmFragment.newInstance(fr.title,
                        fr.imageUrl, this.accountNumber, this.transactionCode, this.amountText,
                        this.bankName, this.checksum, mcode, tempId, id, fee), fr.getActivity());
                
            } else {
                // The error text follows the language index; for any other index no notice is
                // shown.
                switch (CommonUtils.selectedIndex) {
                    case 0:
                        PaymentFormView.showNoticeToast(this.fragment.getActivity(), auth.getDesc());
                        break;
                    
                    case 1:
                        PaymentFormView.showNoticeToast(this.fragment.getActivity(), auth.getDescEnglish());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
