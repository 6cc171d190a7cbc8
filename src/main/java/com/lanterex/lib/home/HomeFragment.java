package com.lanterex.lib.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * First screen of HomeActivity: the order, then one row for each way to pay that the library has
 * screens for.
 */
public final class HomeFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomeActivity activity = (HomeActivity) getActivity();
        ResponseOrder order = CommonUtils.loadOrder(activity, "KEY_ORDER_MODEL");

        LinearLayout rootLayout = PaymentFormView.createRootLayout(activity);
        rootLayout.setBackgroundColor(Color.WHITE);
        LinearLayout contentLayout = PaymentFormView.addScrollableSection(activity, rootLayout);

        contentLayout.addView(createOrderRow(Strings.transactionIdLabel[CommonUtils.selectedIndex], order.getOrderCode(), 20));
        contentLayout.addView(createOrderRow(Strings.amountLabel[CommonUtils.selectedIndex],
                CommonUtils.formatMoney(order.getAmount()) + " VND", 10));

        LinearLayout walletRow = createMethodRow(Strings.lanteRexEWalletLabel[CommonUtils.selectedIndex],
                Strings.freeOfChargeLabel[CommonUtils.selectedIndex]);
        walletRow.setOnClickListener(new MethodClickListener(activity, true));
        contentLayout.addView(walletRow);

        LinearLayout domesticRow = createMethodRow(Strings.domesticCardsLabel[CommonUtils.selectedIndex],
                Strings.chargeLabel[CommonUtils.selectedIndex]);
        domesticRow.setOnClickListener(new MethodClickListener(activity, false));
        contentLayout.addView(domesticRow);

        rootLayout.addView(PaymentFormView.createFooterLayout(activity));
        return rootLayout;
    }

    private LinearLayout createOrderRow(String label, String value, int topMargin) {
        LinearLayout row = PaymentFormView.createLinearLayout(getActivity(), Colors.colorSilver, LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.MATCH_PARENT, 40, topMargin, 0, 10, 10);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(PaymentFormView.createTextView(getActivity(), label, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 14, 0, 0, 10, 0, Colors.colorGray));
        TextView valueText = PaymentFormView.createTextView(getActivity(), value, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 14, 0, 0, 10, 0, Colors.colorDarkGray);
        valueText.setTypeface(null, Typeface.BOLD);
        row.addView(valueText);
        return row;
    }

    private LinearLayout createMethodRow(String title, String subtitle) {
        LinearLayout row = PaymentFormView.createHorizontalRow(getActivity(), Color.WHITE, 10, 10, 10);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(PaymentFormView.createImageView(getActivity(), ImageResources.logo, 40, 40, 0, 0, 0, 0));
        LinearLayout texts = PaymentFormView.createLinearLayout(getActivity(), Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 10, 0);
        TextView titleText = PaymentFormView.createTextView(getActivity(), title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0, Colors.colorSteelBlue);
        titleText.setTypeface(null, Typeface.BOLD);
        texts.addView(titleText);
        texts.addView(PaymentFormView.createTextView(getActivity(), subtitle, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 12, 3, 0, 0, 0, Colors.colorDarkGray));
        row.addView(texts);
        LinearLayout arrowLayout = PaymentFormView.createLinearLayout(getActivity(), Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        arrowLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        arrowLayout.addView(PaymentFormView.createImageView(getActivity(), ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0));
        row.addView(arrowLayout);
        return row;
    }
}
