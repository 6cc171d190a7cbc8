package com.lanterex.lib.home;

import android.app.Activity;
import android.content.Intent;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;

final class CreateOrderCallback implements Callback<ResponseOrder> {

    private final Activity activity;

    CreateOrderCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        HomeManager.getInstance().getPaymentCallback().paymentError(Strings.networkErrorMessage[CommonUtils.selectedIndex]);
    }

    @Override
    public final void onSuccess(ResponseOrder order) {
        if (order.getResponseCode() < 0) {
            HomeManager.getInstance().getPaymentCallback().paymentError(order.getDesc());
            return;
        }
        // Every payment screen loads the order from here
        CommonUtils.saveObject(activity, "KEY_ORDER_MODEL", order);
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
