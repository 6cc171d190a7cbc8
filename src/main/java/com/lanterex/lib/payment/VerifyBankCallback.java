/*
 * Handles the reply to a bank payment verification request made from BankPayVerifyFragment. It
 * first re-enables that fragment's form and dismisses its dialog. On success it moves to the
 * confirmation screen, passing the three returned identifiers and the login account captured at
 * construction. On failure it shows the server description for the selected language.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class VerifyBankCallback implements Callback {

    private final String loginAccount;
    private BankPayVerifyFragment fragment;

    VerifyBankCallback(BankPayVerifyFragment fragment, String loginAccount) {
        this.fragment = fragment;
        this.loginAccount = loginAccount;
    }

    @Override
    public final void onError() {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.view.root);
    }

    @Override
    public final void onSuccess(Object object){
        ResponseVerifyPayByBank verifyResultModel = (ResponseVerifyPayByBank) object;

        CommonUtils.setEnabledRecursive(true, fragment.view.root);
        CommonUtils.dismissSafely(fragment.progressDialog);

        // This is checked after the UI cleanup, so the form is re-enabled even if the fragment was
        // detached while the request ran.
        if (fragment.getActivity() == null) {
            return;
        }

        if (verifyResultModel.getResponseCode() >= 0) {
            String merchantTransCode = verifyResultModel.getMerchantTransCode();// ma giao dich server tra ve
            String transactionsTempID = verifyResultModel.getTransactionsTempID();
            String bankAccountID = verifyResultModel.getBankAccountID();

            // Uses replaceFragment, not the back-stack variant that BalanceCallback uses. The
            // login account and the three identifiers are passed to
            // BankPayConfirmFragment.newInstance in this order.
            CommonUtils.replaceFragment(fragment.frameLayout, BankPayConfirmFragment.newInstance(loginAccount, merchantTransCode, transactionsTempID, bankAccountID), fragment.getActivity());
        } else {
            // Index 0 shows getDesc and index 1 shows getDescEnglish.
            switch (CommonUtils.selectedIndex) {
                case 0:
                    PaymentFormView.showNoticeToast(fragment.getActivity(), verifyResultModel.getDesc());
                    break;
                case 1:
                    PaymentFormView.showNoticeToast(fragment.getActivity(), verifyResultModel.getDescEnglish());
                    break;
            }
        }

    }

}
