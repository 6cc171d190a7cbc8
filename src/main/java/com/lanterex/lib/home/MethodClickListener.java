package com.lanterex.lib.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanterex.lib.payment.AccountFragment;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.webview.BankListFragment;

/**
 * Opens the first screen of a way to pay: the e-wallet sign-in or the domestic bank grid.
 */
final class MethodClickListener implements View.OnClickListener {

    private final HomeActivity activity;
    private final boolean eWallet;

    MethodClickListener(HomeActivity activity, boolean eWallet) {
        this.activity = activity;
        this.eWallet = eWallet;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = eWallet ? new AccountFragment() : new BankListFragment();
        CommonUtils.replaceFragmentWithBackStack(activity.container, fragment, activity);
    }
}
