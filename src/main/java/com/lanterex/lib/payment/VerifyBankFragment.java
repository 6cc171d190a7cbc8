/*
 * Shows the bank verification screen and sends the verify-pay-by-bank request. onCreateView builds
 * a BankPayLayout and keeps the container as rootFrame. onActivityCreated copies order, login
 * account and bank account data from storage into package fields, fills the layout, and attaches
 * BankPinSubmitListener to submitButton. submitVerify shows a progress dialog, disables the layout
 * and runs a RequestTask whose reply goes to VerifyPayCallback along with the login password.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.RequestTask;

public final class VerifyBankFragment extends Fragment
{

    /**
     * Package-visible and filled once in onActivityCreated, so other classes in this package can
     * read them directly.
     */
    int amount;
    int websiteId;
    String bankName;
    int bankId;
    String accountNumber;
    String description;
    String salerName;
    String orderCode;
    String bankAccountNumber;
    String bankAccountName;
    String bankCode;
    private BankAccountList bankAccount;
    BankPayLayout layout;
    FrameLayout rootFrame;
    ProgressDialog progressDialog;

    public VerifyBankFragment()
    {
    }

    /**
     * Needs layout from onCreateView, because it disables layout.rootLayout. loginPassword goes
     * both into the request body and into VerifyPayCallback.
     */
    public final void submitVerify(String transDate, int appID, String partnerPass, int amount, int bankID, String loginAccount, String description, 
            String userNameSaler, String orderCode, String bankAccount, String bankAccountName, String bankAccountType, String loginPassword, String otpType, 
            String sign, String cardHolderDate)
    {
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingConnectedCardMessage[CommonUtils.selectedIndex], true);
        CommonUtils.setEnabledRecursive(false, layout.rootLayout);
        String request = RequestBuilder.verifyPayByBankRequest(transDate, appID, partnerPass, amount, bankID, loginAccount, description, userNameSaler, orderCode, bankAccount, bankAccountName, bankAccountType, loginPassword, otpType, sign, cardHolderDate);
        (new RequestTask(getActivity(), ResponseVerifyPayByBank.class, true, new VerifyPayCallback(this, loginPassword))).execute(request);
    }

    /**
     * Runs after onCreateView, so layout exists. The stored order, bank account and account are
     * used without null checks, so all three must be saved under their keys.
     */
    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ResponseOrder responseorder = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");
        bankAccount = CommonUtils.loadBankAccounts(getActivity(), "KEY_BANK_ACCOUNT_MODEL");
        AccountModel accountmodel = CommonUtils.loadAccount(getActivity(), "KEY_ACC_MODEL");
        amount = responseorder.getAmount();
        websiteId = responseorder.getWebSiteID();
        // Read from the static CommonUtils.bankName, not from the stored bank account, so it holds
        // whatever was last set there.
        bankName = CommonUtils.bankName;
        amount = responseorder.getAmount();
        bankId = bankAccount.getBankID();
        // accountNumber is the login account from AccountModel, while bankAccountNumber is the
        // bank account number. Only the latter is shown on screen.
        accountNumber = accountmodel.getAccount();
        description = responseorder.getDescription();
        salerName = responseorder.getUsernamePGSaler();
        orderCode = responseorder.getOrderCode();
        bankAccountNumber = bankAccount.getBankAccount();
        bankAccountName = bankAccount.getBankAccountName();
        layout.amountText.setText(CommonUtils.formatMoney(amount) + " VN\u0110");
        if (bankAccount.getOtherInfo() != null)
        {
            String otherInfo = bankAccount.getOtherInfo();
            if (otherInfo.contains("|"))
            {
                // Keeps only the part before the first '|', so "06|x|y" gives "06". Text without
                // '|' is used whole.
                bankCode = otherInfo.split("\\|")[0];
            } else
            {
                bankCode = otherInfo;
            }
        }
        // Same label choice as the bank payment screen. Codes other than 04, 05 or 06, and a null
        // code, get the generic label.
        if ("04".equals(bankCode))
        {
            layout.bankNameText.setText(Strings.cardNumberLabel[CommonUtils.selectedIndex]);
        } else
        if ("05".equals(bankCode))
        {
            layout.bankNameText.setText(Strings.accountNumberLabel[CommonUtils.selectedIndex]);
        } else
        if ("06".equals(bankCode))
        {
            layout.bankNameText.setText(Strings.userIdLabel[CommonUtils.selectedIndex]);
        } else
        {
            layout.bankNameText.setText(Strings.otherMethodLabel[CommonUtils.selectedIndex]);
        }
        layout.accountNameText.setText(bankAccountName);
        String formattedAccount = CommonUtils.formatWithSpaces(bankAccountNumber);
        layout.accountNumberText.setText(formattedAccount);
        layout.submitButton.setOnClickListener(new BankPinSubmitListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        layout = new BankPayLayout(getActivity());
        // The cast expects the container to be a FrameLayout; any other type throws
        // ClassCastException. A null container stores null in rootFrame.
        rootFrame = (FrameLayout)viewgroup;
        CommonUtils.setupHideKeyboard(getActivity(), layout.rootLayout);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return layout.rootLayout;
    }

}
