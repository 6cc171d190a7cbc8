package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseGetBankAccount;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

import java.util.ArrayList;

final class BankAccountCallback
    implements Callback
{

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
        obj = (ResponseGetBankAccount)obj;
        CommonUtils.dismissSafely(fragment.progressDialog);
        CommonUtils.setEnabledRecursive(true, fragment.bankAccountView.root);
        if (fragment.getActivity() != null)
        {
            if (((ResponseGetBankAccount) (obj)).getResponseCode() >= 0)
            {
                obj = ((ResponseGetBankAccount) (obj)).getBankAccountList();
                if (((ArrayList) (obj)).size() > 0)
                {
                    PaymentFormView.showBankAccountDialog(fragment.getActivity(), ((ArrayList) (obj)), Strings.eWalletLabel[CommonUtils.selectedIndex], new AccountTextCallback(this));
                    return;
                } else
                {
                    PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.noConnectedCardMessage[CommonUtils.selectedIndex]);
                    return;
                }
            }
            switch (CommonUtils.selectedIndex)
            {
            default:
                return;

            case 0:
                PaymentFormView.showNoticeToast(fragment.getActivity(), ((ResponseGetBankAccount) (obj)).getDesc());
                return;

            case 1:
                PaymentFormView.showNoticeToast(fragment.getActivity(), ((ResponseGetBankAccount) (obj)).getDescEnglish());
                break;
            }
        }
    }
}
