package com.lanterex.lib.home;

import com.lanterex.lib.util.CallBackPayment;

/**
 * Holds the caller's CallBackPayment for the order in progress; every screen reports the end of
 * the payment through it.
 */
public final class HomeManager {
    private static HomeManager instance;
    private CallBackPayment paymentCallback;

    public static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    public CallBackPayment getPaymentCallback() {
        return paymentCallback;
    }

    public void setPaymentCallback(CallBackPayment paymentCallback) {
        this.paymentCallback = paymentCallback;
    }
}
