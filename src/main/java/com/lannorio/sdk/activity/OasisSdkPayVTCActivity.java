/*
 * Runs a LanteRex payment for the order in the intent, reports the outcome and then closes the
 * screen. onCreate reads payInfo and posts message 100 to its own PayHandler, which calls
 * startPayment. The LanteRex callbacks report results through PaymentReporter, save a completed
 * order and notify the server, then post 153 or 6 back to the handler. Case 153 drops the saved
 * order and posts 6, and case 6 hides the wait screen and finishes. The payInfo and handler fields
 * are shared by onCreate, the callbacks and the handler.
 */
package com.lannorio.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lannorio.sdk.OasisCallback;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.service.PaymentService;
import com.lannorio.sdk.base.utils.CryptoUtils;
import com.lannorio.sdk.base.utils.LogUtils;
import com.lannorio.sdk.base.utils.PaymentReporter;
import com.lanterex.lib.home.LanteRex;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.util.CallBackPayment;

import java.lang.ref.WeakReference;

/**
 * Screen that runs one LanteRex order for the PayInfoDetail passed in the "payInfo" intent extra and
 * closes itself when the order ends, whatever the outcome.
 */
public class OasisSdkPayVTCActivity extends OasisSdkBaseActivity{

    private String websiteId = "000000000";

    private String secretKey = "YOUR_SECRET_KEY";

    private LanteRex lanteRex;

    private String merchantName = "SampleStudio";

    PayHandler handler;

    PayInfoDetail payInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // There is no null check here: a missing extras bundle throws at once, and a missing
        // "payInfo" entry leaves payInfo null for startPayment to dereference.
        payInfo = (PayInfoDetail) getIntent().getExtras().get("payInfo");


        handler = new PayHandler(this);
        // The handler is built on the main thread with no looper argument, so startPayment runs on
        // a later pass of the main looper, after onCreate has returned.
        handler.sendEmptyMessage(100);
    }

    private void startPayment() {

        lanteRex = new LanteRex();
        String secretKeyEncode = CryptoUtils.encode(secretKey);
        // Integer.valueOf throws NumberFormatException unless websiteId and payInfo.amount hold
        // decimal integers; for example, an amount of "20000" becomes 20000. The secret key is
        // encoded by CryptoUtils and then lower-cased before it is passed on.
        lanteRex.createOrder(this, Integer.valueOf(websiteId),
                secretKeyEncode.toLowerCase(), merchantName, "", Integer.valueOf(payInfo.amount), "", payInfo.fb_description, 0.0, 0.0, 0.0, new CallBackPayment() {
            @Override
            public void paymentSuccess(String orderCode) {
                // This callback only logs and posts no message, so closing the screen is left to
                // the other callbacks.
                LogUtils.log("OasisSdkPayVTCActivity", orderCode+"-----"+payInfo.orderId);
            }

            @Override
            public void paymentError(String errCode) {
                LogUtils.log("OasisSdkPayVTCActivity", errCode);
                // Status 0 with the error code is reported here, while status -1 with an empty
                // message is reported for a completed order.
                PaymentReporter.reportResult(payInfo, 0, errCode);
                handler.sendEmptyMessage(6);
            }

            @Override
            public void paymentModelSuccess(CallbackModel callbackModel) {
                // The wait screen stays up through the server notification and is only cleared in
                // handler case 6.
                setWaitScreen(true);

                // order status 1 means the payment went through; the result is sent on to the server
                if (callbackModel.getOrderStatus() == 1) {
                    PaymentReporter.reportResult(payInfo, -1, "");

                // The query string looks like
                // "oasorderid=A1&orderstatus=1&ordercode=…&from=android_sdk_lanterex". It is saved
                // before notifying, so a failed notification leaves the record in place, because
                // it is removed only in case 153.
                StringBuffer errorBuffer =new StringBuffer();
                errorBuffer.append("oasorderid=" + payInfo.orderId);
                errorBuffer.append("&orderstatus=" + callbackModel.getOrderStatus());
                errorBuffer.append("&ordercode=" + callbackModel.getOrderCode());
                errorBuffer.append("&amount=" + callbackModel.getAmount());
                errorBuffer.append("&sign=" + callbackModel.getSign());
                errorBuffer.append("&websiteid=" + callbackModel.getWebsiteId());
                errorBuffer.append("&from=android_sdk_lanterex");
                PaymentReporter.saveOrder(payInfo.orderId,errorBuffer.toString());

                 PaymentService.getInstance().notifyPayResult(errorBuffer.toString(),
                    new OasisCallback() {
                        @Override
                        public void success(String msg) {
                             handler.sendEmptyMessage(153);
                        }

                        @Override
                        public void error(String msg) {
                            handler.sendEmptyMessage(6);
                        }
                    });
                }else{
                 handler.sendEmptyMessage(6);
                }
            }
        });

    }


    public static class PayHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while messages are still
         * pending. Messages that arrive after that are ignored.
         */
        private WeakReference<OasisSdkPayVTCActivity> mOuter;

        public PayHandler(OasisSdkPayVTCActivity activity) {
            mOuter = new WeakReference<OasisSdkPayVTCActivity>(activity);
        }

        // 100: start the payment, 153: server confirmed the order, 6: close the screen
        @Override
        public void handleMessage(Message msg) {
            OasisSdkPayVTCActivity activity = mOuter.get();
            if (activity != null) {
                switch (msg.what) {
                    case  100:
                        activity.startPayment();
                        break;
                    case 153:
                        // The saved order is removed only after the server has accepted the
                        // notification.
                        PaymentReporter.removeOrder(activity.payInfo.orderId);
                        activity.handler.sendEmptyMessage(6);
                        break;
                    case 6:
                        activity.setWaitScreen(false);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
