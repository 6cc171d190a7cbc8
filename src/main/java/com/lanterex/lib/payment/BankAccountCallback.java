/*
 * Handles the reply to the linked-bank-accounts request made from BankAccountFragment. Both
 * outcomes dismiss the progress dialog and re-enable the fragment's view tree, and a network error
 * also shows a notice. On a non-negative response code, a non-empty list opens the account picker,
 * and the pick comes back through AccountTextCallback. An empty list shows a notice instead. A
 * negative code shows the server's description in the current language.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseGetBankAccount;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

import java.util.ArrayList;

final class BankAccountCallback
    implements Callback
{

    /**
     * Package-visible so AccountTextCallback can reach the fragment's views through this callback.
     */
    final BankAccountFragment fragment;

    BankAccountCallback(BankAccountFragment bankaccountfragment)
    {
        fragment = bankaccountfragment;
    }

    @Override
    public final void onError()
    {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.bankAccountView.root);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ResponseGetBankAccount response = (ResponseGetBankAccount) obj;
        CommonUtils.dismissSafely(fragment.progressDialog);
        CommonUtils.setEnabledRecursive(true, fragment.bankAccountView.root);
        // If the fragment is detached when the reply arrives, getActivity() is null and nothing is
        // shown. The dialog and views have already been reset above.
        if (fragment.getActivity() != null)
        {
            if (response.getResponseCode() >= 0)
            {
                ArrayList<BankAccountList> bankAccounts = response.getBankAccountList();
                if (bankAccounts.size() > 0)
                {
                    PaymentFormView.showBankAccountDialog(fragment.getActivity(), bankAccounts, Strings.eWalletLabel[CommonUtils.selectedIndex], new AccountTextCallback(this));
                    return;
                } else
                {
                    PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.noConnectedCardMessage[CommonUtils.selectedIndex]);
                    return;
                }
            }
            // Only language indexes 0 and 1 have a matching description field, so any other index
            // shows no message.
            switch (CommonUtils.selectedIndex)
            {
            default:
                return;

            case 0:
                PaymentFormView.showNoticeToast(fragment.getActivity(), response.getDesc());
                return;

            case 1:
                PaymentFormView.showNoticeToast(fragment.getActivity(), response.getDescEnglish());
                break;
            }
        }
    }
}
