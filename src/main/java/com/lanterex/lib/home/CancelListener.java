package com.lanterex.lib.home;

import android.content.DialogInterface;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

/**
 * The header bar goes back; "yes" on the cancel question reports the cancellation and closes.
 */
final class CancelListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final HomeActivity activity;

    CancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeManager.getInstance().getPaymentCallback().paymentError(
                Strings.transactionCanceledMessage[CommonUtils.selectedIndex]);
        activity.finish();
    }
}
