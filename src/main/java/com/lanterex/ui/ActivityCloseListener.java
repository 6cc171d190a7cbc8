package com.lanterex.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanterex.lib.util.CommonUtils;

/**
 * Click handler that hands the stored activity to CommonUtils.goBack.
 */
final class ActivityCloseListener implements View.OnClickListener {
    private final FragmentActivity activity;
    ActivityCloseListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.goBack(this.activity);
    }
}
