/*
 * Handles the reply to the login request that AccountFragment.login starts. Both outcomes first
 * undo what login did: they re-enable the form and dismiss its progress dialog. On success the
 * returned model becomes the fragment's account, gets the phone and the CommonUtils.md5 password
 * value the callback was built with, is saved under "KEY_ACC_MODEL" and is followed by a balance
 * request. On failure the callback only shows a toast.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class AccountCallback implements Callback {

    /**
     * These two values are copied onto the returned model on success, so the saved account holds
     * the credentials that were used to log in.
     */
    private final String accountNumber;
    private final String password;
    private AccountFragment fragment;

    AccountCallback(AccountFragment fragment, String accountNumber, String password) {
        this.fragment = fragment;
        this.accountNumber = accountNumber;
        this.password = password;
    }

    @Override
    public final void onError() {
        CommonUtils.dismissSafely(this.fragment.progressDialog);
        PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, this.fragment.views.rootLayout);
    }

    @Override
    public final void onSuccess(Object object){
        AccountModel accModel = (AccountModel) object;

        CommonUtils.setEnabledRecursive(true, this.fragment.views.rootLayout);
        CommonUtils.dismissSafely(this.fragment.progressDialog);

        // The form and dialog are restored before this check, so they are cleaned up even if the
        // fragment lost its activity while the request ran. The toasts, the save and the balance
        // request below all need a live activity.
        if(fragment.getActivity() == null) return;

        // A code of zero or above counts as success and -49 gets the inactivated-account message.
        // Any other code shows the server text: index 0 uses getDesc and index 1 uses
        // getDescEnglish.
        if (accModel.getResponseCode() >= 0) {
            this.fragment.account = accModel;
            this.fragment.account.setAccount(this.accountNumber);
            this.fragment.account.setPassmd5(this.password);

            int id = this.fragment.account.getAccountID();

            CommonUtils.saveObject(this.fragment.getActivity(), "KEY_ACC_MODEL", this.fragment.account);

            this.fragment.fetchBalance(id);
        } else if (accModel.getResponseCode() == -49) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.accountInactivatedMessage[CommonUtils.selectedIndex]);
        } else {
            switch (CommonUtils.selectedIndex) {
                case 0:
                    PaymentFormView.showNoticeToast(this.fragment.getActivity(), accModel.getDesc());
                    break;
                case 1:
                    PaymentFormView.showNoticeToast(this.fragment.getActivity(), accModel.getDescEnglish());
                    break;
            }
        }

    }
}
