package com.lannorio.sdk.base.service;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.OasisCallback;

/**
 * The payment requests the pay screens send with an OasisCallback; they go to the SDK server through
 * PayService.
 */
public class PaymentService {

    private static PaymentService instance;

    public static synchronized PaymentService getInstance() {
        if (instance == null) {
            instance = new PaymentService();
        }
        return instance;
    }

    /** Sends a paid order's notification; success once the server has confirmed the order. */
    public void notifyPayResult(String query, final OasisCallback callback) {
        PayService.getInstance().notifyPayResult(query, new RequestCallback() {
            @Override
            public void success(Object data, String code, String response) {
                callback.success(response);
            }

            @Override
            public void fail(String code, String message) {
                callback.error(code + " " + message);
            }

            @Override
            public void exception(Exception e) {
                callback.error(String.valueOf(e));
            }
        });
    }
}
