/*
 * Checks an in-app product with the game before a server verifies the purchase, or opens the game
 * shop screen instead when the server config's charge type is not "2". checkProduct looks up the
 * intent's product ID among the cached US Google Play pay ways and trims the SKU. It then asks the
 * cached external provider for an extend value, which ExtCallback hands to verifyOrder. Every
 * outcome ends in sendResult, which posts message 110 to ResultHandler on the UI thread. There an
 * empty command string means failure with a code, and a non-empty one is broadcast.
 */
package com.lannorio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.OasisCallback;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.entity.PayWays;
import com.lannorio.sdk.base.entity.PhoneInfo;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OasisSdkPayCheck extends OasisSdkBaseActivity {

    public static final String TAG = OasisSdkPayCheck.class.getName();

    /**
     * Read from the intent in readIntentExtras; of the four, only productID is used in this class.
     */
    public String productID, revenue, currency, coins;
    ResultHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    // Created before any check, because even the early failures in checkProduct post through
	    // it.
	    handler = new ResultHandler(this);
	    setWaitScreen(true);
	    readIntentExtras();

        // A missing config or any other charge type reuses this intent, extras included, to open
        // the shop and closes this screen before any check.
        if (SdkCache.serverConfig == null || !"2".equals(SdkCache.serverConfig.getCharge_type())) {
            Intent intent = getIntent();
            intent.setClass(this, OasisSdkPayGameShopActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        checkProduct();
    }

    private void checkProduct () {
        // Failure codes posted from here on: 1001 no product ID, 1005 no provider, 1002 product
        // not found, 1003 extend value failed, 1004 server check failed or threw.
        if (TextUtils.isEmpty(productID)) {
	        sendResult("", 1001);
            return;
        }

        if (SdkCache.primaryExtProvider == null && SdkCache.secondaryExtProvider == null) {
	        sendResult("", 1005);
            return;
        }

        PayInfoDetail payInfoDetail = null;

        // 只检查美国地区的Google Play支付方式的产品ID
        if (SdkCache.payInfoLists != null && SdkCache.payInfoLists.containsKey("US")) {
            PayInfoList payInfoList = SdkCache.payInfoLists.get("US");
            if (payInfoList != null) {
                // Only the first pay way named mob_google is examined; the break after it ends the
                // outer loop even when its details hold no matching product.
                for (Map.Entry<String, PayWays> ways : payInfoList.payWaysMap.entrySet()) {
                    PayWays mPayWays = ways.getValue();
                    if (mPayWays != null && "mob_google".equalsIgnoreCase(mPayWays.payWays)) {
                        if (mPayWays.payInfoDetail != null) {
                            for (PayInfoDetail payInfoDetail1 : mPayWays.payInfoDetail.get("mob_google")) {
                                if (!productID.equals(payInfoDetail1.price_product_id)) continue;
                                payInfoDetail = payInfoDetail1;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        if (payInfoDetail == null) {
	        sendResult("", 1002);
	        return;
        }

        // 产品ID按"_"或"."分为4段时，去掉最后一段
        String skuId = payInfoDetail.price_product_id;
        if (!TextUtils.isEmpty(skuId)) {
            int underlineIndex = 0;
            if (skuId.contains("_")) {
                String[] skus = skuId.split("_");
                if (skus.length == 4) {
                    underlineIndex = skuId.lastIndexOf("_");
                }
            } else if (skuId.contains(".")) {
                String[] skus = skuId.split("\\.");
                if (skus.length == 4) {
                    underlineIndex = skuId.lastIndexOf(".");
                }
            }
            if (underlineIndex > 0) {
                skuId = skuId.substring(0, underlineIndex);
            }
        }

        // The primary provider wins when both are cached, and the earlier check guarantees at
        // least one.
        if (SdkCache.primaryExtProvider != null) {
            SdkCache.primaryExtProvider.getExtendValue(payInfoDetail.pay_way, payInfoDetail.id, skuId, payInfoDetail.package_type, new ExtCallback());
        } else if (SdkCache.secondaryExtProvider != null) {
            SdkCache.secondaryExtProvider.getExtendValue(payInfoDetail.pay_way, payInfoDetail.id, skuId, payInfoDetail.package_type, new ExtCallback());
        }
    }

    /**
     * Success uses the response data, cast to String, as the command string, and an empty one
     * still ends as a failure with code 0. Both fail and exception post 1004.
     */
    private void verifyOrder (String ext) {
        PayService.getInstance().verifyPurchase(productID, ext, new RequestCallback() {
            @Override
            public void success(Object data, String url, String oriJsonData) {
                sendResult((String) data, 0);
            }

            @Override
            public void fail(String code, String result) {
                // S2S校验失败
	            sendResult("", 1004);
            }

            @Override
            public void exception(Exception e) {
                // S2S校验异常
                sendResult("", 1004);
            }
        });
    }

    /**
     * Callers may run on other threads, so the result is posted instead of acted on directly; cmds
     * is empty for every failure.
     */
    private void sendResult (String cmds, int errorCode) {
	    Message msg = new Message();
	    msg.what = 110;
	    msg.obj = cmds;
	    msg.arg1 = errorCode;
	    handler.sendMessage(msg);
    }

    public static class ResultHandler	extends Handler {
        private WeakReference<OasisSdkPayCheck> mOuter;

        public ResultHandler(OasisSdkPayCheck pActivity) {
            mOuter = new WeakReference<>(pActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OasisSdkPayCheck theActivity = mOuter.get();
            if (theActivity == null) {
                return;
            }

            switch (msg.what) {
                case 110:
                    // If isPageClose is true the result is dropped: no message, no notifyPayResult
                    // and no finish.
                    if (!mOuter.get().isPageClose()) {
                        String cmds = (String) msg.obj;
                        if (TextUtils.isEmpty(cmds)) {
		                    SdkUtils.showMessage(theActivity, theActivity.getResources().getString(R.string.oasisgames_sdk_pay_notice3) + " ErrorCode:" + msg.arg1);
		                    SdkUtils.notifyPayResult(null, 0, " ErrorCode:" + msg.arg1);
	                    } else {
		                    SdkUtils.showMessage(theActivity, theActivity.getResources().getString(R.string.oasisgames_sdk_pay_notice4));
                            // The commands go out as a broadcast whose action is the app's bundle
                            // id, and status 3 is then reported with a note that the result can no
                            // longer come back through the client.
                            Intent intent = new Intent(PhoneInfo.instance().bundleid);
                            intent.putExtra("cmds", cmds);
                            theActivity.sendBroadcast(intent);
		                    SdkUtils.notifyPayResult(null, 3, "支付过程已经跳出客户端，无法继续回传结果。");
	                    }

                        theActivity.finish();
                    }
                    break;
            }
        }
    }

    private void readIntentExtras() {
        productID = getIntent().getStringExtra("inAppProductID");
        revenue = getIntent().getStringExtra("revenue");
        currency = getIntent().getStringExtra("currency");
        coins = getIntent().getStringExtra("coins");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports status 4 with a user-cancelled note and still passes the key to the
            // base class.
            SdkUtils.notifyPayResult(null, 4, " 用户取消操作");
        }
        return super.onKeyDown(keyCode, event);
    }

    // 获取ext成功后，发给服务器做校验
    private class ExtCallback implements OasisCallback {
        @Override
        public void success(String ext) {
            verifyOrder((String) ext);
        }

        @Override
        public void error(String data) {
            SdkUtils.log(TAG, "获取ext失败，请游戏方研发检查接口getExtValue.\n返回结果：" + data);
	        sendResult("", 1003);
        }
    }
}
