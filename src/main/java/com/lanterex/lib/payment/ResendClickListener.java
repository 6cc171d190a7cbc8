/*
 * When the resend or change link is tapped, asks the OtpFragment for a new one-time code for the
 * stored account's ID.
 */
package com.lanterex.lib.payment;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {

    private OtpFragment fragment;

    ResendClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        fragment.requestOtp(fragment.account.getAccountID());
    }
}
