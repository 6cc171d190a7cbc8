package com.lanterex.lib.home;

import android.app.Activity;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CallBackPayment;
import com.lanterex.net.RequestTask;

/**
 * Entry point of the library: creates the order on the gateway, then lets the user pay it on
 * HomeActivity. The end of the payment reaches the given CallBackPayment.
 */
public final class LanteRex {

    public final void createOrder(Activity activity, int websiteId, String secretKey, String merchantName,
                                  String accountName, int amount, String email, String description,
                                  double arg0, double arg1, double arg2, CallBackPayment callBackPayment) {
        HomeManager.getInstance().setPaymentCallback(callBackPayment);

        String request = RequestBuilder.createOrderRequest(websiteId, secretKey, merchantName, accountName, amount,
                email, description);
        RequestTask<ResponseOrder> task = new RequestTask<ResponseOrder>(activity, ResponseOrder.class, true,
                new CreateOrderCallback(activity));
        task.execute(request);
    }
}
