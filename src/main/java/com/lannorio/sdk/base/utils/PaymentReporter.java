package com.lannorio.sdk.base.utils;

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
}
