/*
 * Shows the bank payment confirmation screen and sends the pay-by-bank confirm request.
 * newInstance puts session values in static fields, and onCreateView builds a PayBankLayout.
 * onActivityCreated fills the layout from the order, bank account and account models stored under
 * fixed keys, then attaches PayBankClickListener to the confirm button. That listener calls
 * submitPayment, which shows a progress dialog, disables the layout and runs a RequestTask whose
 * result goes to PayBankConfirmCallback.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayBankConfirm;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.RequestTask;

public final class PayBankFragment extends Fragment
{

    /**
     * Static like the other session fields, so the value from the latest newInstance call is
     * shared by every instance.
     */
    static String merchantTransCode;
    int amount;
    int bankId;
    String accountNumber;
    String accountName;
    static String loginPassword;
    static String transactionsTempID;
    static String bankAccountID;
    private BankAccountList bankAccount;
    /**
     * Stays null when the stored bank account has no other info, which sends the label choice to
     * the fallback text.
     */
    private String bankCode;
    PayBankLayout layout;
    ProgressDialog progressDialog;

    public PayBankFragment()
    {
    }

    /**
     * No arguments bundle is set. The four values go into static fields, so a later newInstance
     * call overwrites them for fragments already created.
     */
    public static PayBankFragment newInstance(String loginPassword, String merchantTransCode, String transactionsTempID, String bankAccountID)
    {
        PayBankFragment instance = new PayBankFragment();
        PayBankFragment.loginPassword = loginPassword;
        PayBankFragment.merchantTransCode = merchantTransCode;
        PayBankFragment.transactionsTempID = transactionsTempID;
        PayBankFragment.bankAccountID = bankAccountID;
        return instance;
    }

    /**
     * Needs layout from onCreateView, because it disables layout.rootLayout. The view tree stays
     * disabled until PayBankConfirmCallback re-enables it on success or error.
     */
    public final void submitPayment(String transDate, String merchantTransCode, int bankID, int amount, String bankAccount, String bankAccountName, String loginPassword, String bankAccountType, 
            String sign, String transactionsTempID, String typeAuthen, String authenPass, String bankAccountID)
    {
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingBankInfoMessage[CommonUtils.selectedIndex], true);
        CommonUtils.setEnabledRecursive(false, layout.rootLayout);
        String request = RequestBuilder.payByBankConfirmRequest(transDate, merchantTransCode, bankID, amount, bankAccount, bankAccountName, loginPassword, bankAccountType, sign, transactionsTempID, typeAuthen, authenPass, bankAccountID);
        (new RequestTask(getActivity(), ResponsePayBankConfirm.class, true, new PayBankConfirmCallback(this))).execute(request);
    }

    /**
     * Runs after onCreateView, so layout already exists. The stored order and bank account are
     * used without null checks, so both must have been saved under their keys.
     */
    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ResponseOrder responseorder = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");
        bankAccount = CommonUtils.loadBankAccounts(getActivity(), "KEY_BANK_ACCOUNT_MODEL");
        AccountModel accountmodel = CommonUtils.loadAccount(getActivity(), "KEY_ACC_MODEL");
        amount = responseorder.getAmount();
        amount = responseorder.getAmount();
        bankId = bankAccount.getBankID();
        accountmodel.getAccount();
        accountNumber = bankAccount.getBankAccount();
        accountName = bankAccount.getBankAccountName();
        layout.amountText.setText(CommonUtils.formatMoney(amount) + " VN\u0110");
        if (bankAccount.getOtherInfo() != null)
        {
            String otherInfo = bankAccount.getOtherInfo();
            // Keeps only the text before the first '|', so "05|abc" gives "05". Text without '|'
            // is used whole.
            if (otherInfo.contains("|"))
            {
                bankCode = otherInfo.split("\\|")[0];
            } else
            {
                bankCode = otherInfo;
            }
        }
        // The bank code picks the label for the method row. Any code other than 04, 05 or 06, null
        // included, gets the generic label.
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
        String formattedAccount = CommonUtils.formatWithSpaces(accountNumber);
        layout.accountNameText.setText(accountName);
        layout.accountNumberText.setText(formattedAccount);
        layout.confirmButton.setOnClickListener(new PayBankClickListener(this));
    }

    /**
     * Builds the layout, registers its root with setupHideKeyboard and opens with the soft
     * keyboard hidden. The root layout becomes the fragment's view.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        layout = new PayBankLayout(getActivity());
        CommonUtils.setupHideKeyboard(getActivity(), layout.rootLayout);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return layout.rootLayout;
    }

}
