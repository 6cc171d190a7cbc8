package com.lanterex.lib.home;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * The library's screen: a header bar above a frame where the payment screens follow one another,
 * starting with the order and the ways to pay it (HomeFragment).
 */
public final class HomeActivity extends FragmentActivity {

    public static HomeActivity currentActivity;

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;

        LinearLayout rootLayout = PaymentFormView.createRootLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        LinearLayout header = PaymentFormView.createHeaderBar(this, rootLayout,
                Strings.choosePaymentMethodTitle[CommonUtils.selectedIndex]);
        // The bar goes back like the back key, so leaving the first screen asks first
        header.setOnClickListener(new CancelListener(this));

        container = new FrameLayout(this);
        // A fixed id: the library's single-instance fragments keep their container id from one
        // order to the next
        container.setId(4);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(container);
        setContentView(rootLayout);

        if (savedInstanceState == null) {
            CommonUtils.replaceFragment(container, new HomeFragment(), this);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(Strings.cancelConfirmMessage[CommonUtils.selectedIndex])
                .setPositiveButton(Strings.yesButton[CommonUtils.selectedIndex], new CancelListener(this))
                .setNegativeButton(Strings.noButton[CommonUtils.selectedIndex], null)
                .show();
    }
}
