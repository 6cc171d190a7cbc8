/*
 * Handles a click on the account check control in BankAccountFragment. If the account row still
 * shows the localized choose prompt, it shows a notice and stops. Otherwise it loads the saved
 * account and bank account under fixed keys, stores the bank id in the static CommonUtils.bankId,
 * and picks the next screen from the account type and bank id.
 */
package com.lanterex.lib.payment;

import android.util.Log;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class AccountCheckClickListener implements View.OnClickListener
{
    private BankAccountFragment fragment;

    AccountCheckClickListener(BankAccountFragment bankaccountfragment)
    {
        fragment = bankaccountfragment;
    }

    @Override
    public final void onClick(View view)
    {
        String accountText = fragment.bankAccountView.secondRowText.getText().toString();
        Log.d("PT", accountText);
        // The row keeps the prompt text until AccountTextCallback writes a picked account into it,
        // so a match means nothing has been chosen yet.
        if (accountText.equals(Strings.chooseCardPrompt[CommonUtils.selectedIndex]))
        {
            PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.chooseEWalletMessage[CommonUtils.selectedIndex]);
            return;
        }
        String account = CommonUtils.loadAccount(fragment.getActivity(), "KEY_ACC_MODEL").getAccount();
        BankAccountList bankAccountList = CommonUtils.loadBankAccounts(fragment.getActivity(), "KEY_BANK_ACCOUNT_MODEL");
        CommonUtils.bankId = bankAccountList.getBankID();
        int bankAccountType = bankAccountList.getBankAccountType();
        // Types 1 and 2 open a verify screen: bank id 9 gets VerifyBankFragment and any other id
        // gets BankPayVerifyFragment. Type 3 opens a web payment page for the login account. Any
        // other type falls through and nothing happens.
        if (bankAccountType == 2 || bankAccountType == 1)
        {
            if (CommonUtils.bankId == 9)
            {
                CommonUtils.replaceFragmentWithBackStack(fragment.contentFrame, new VerifyBankFragment(), fragment.getActivity());
                return;
            } else
            {
                CommonUtils.replaceFragmentWithBackStack(fragment.contentFrame, new BankPayVerifyFragment(), fragment.getActivity());
                return;
            }
        }
        if (bankAccountType == 3)
        {
            // This branch replaces content in the static AccountBalanceFragment.container, not in
            // this fragment's contentFrame.
            CommonUtils.replaceFragmentWithBackStack(AccountBalanceFragment.container, BankPaymentWebFragment.newInstance(account), fragment.getActivity());
        }
    }
}
