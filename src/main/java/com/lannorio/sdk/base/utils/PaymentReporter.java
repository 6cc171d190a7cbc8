package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.base.entity.PayInfoDetail;

/**
 * Keeps a paid order's notification for the SDK server until the server has confirmed it.
 */
public class PaymentReporter {

    public static void saveOrder(String orderId, String notification) {
        SdkUtils.putPreference("oasis_order_" + orderId, notification);
    }

    public static void removeOrder(String orderId) {
        SdkUtils.putPreference("oasis_order_" + orderId, "");
    }

    /** How a LanteRex payment ended (-1 paid, 0 failed) reaches the game. */
    public static void reportResult(PayInfoDetail payInfo, int code, String msg) {
        SdkUtils.notifyPayResult(payInfo, code, msg);
    }
}
