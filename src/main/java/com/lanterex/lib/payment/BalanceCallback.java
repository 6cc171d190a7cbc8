/*
 * Handles the balance reply requested by AccountFragment.fetchBalance. It re-enables the form and
 * dismisses the dialog that call opened before acting on the result.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.Balance;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class BalanceCallback implements Callback {
    private AccountFragment fragment;

    BalanceCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.views.rootLayout);
    }

    @Override
    public final void onSuccess(Object object){
        Balance balance = (Balance) object;
        CommonUtils.setEnabledRecursive(true, fragment.views.rootLayout);
        CommonUtils.dismissSafely(fragment.progressDialog);

        // Skips the screen change and the toast when the fragment has lost its activity during the
        // request.
        if(fragment.getActivity() == null) return;

        if (balance.getResponseCode() >= 0) {
            // On success the balance screen replaces the login form in the fragment's container,
            // through the back-stack variant of the replace helper. Failures show the server
            // description.
            CommonUtils.replaceFragmentWithBackStack(fragment.container, AccountBalanceFragment.newInstance(balance.getBalance()), fragment.getActivity());
        } else {
            PaymentFormView.showNoticeToast(fragment.getActivity(), balance.getDescription());
        }
    }
}
