package com.lannorio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

/**
 * 下单页：商城选中渠道后，先在服务器创建订单，再打开该渠道的支付页（LanteRex 渠道走
 * OasisSdkPayVTCActivity，其他渠道走网页 OasisSdkPayCommonActivity），支付页结束后把结果通知游戏。
 */
public class OasisSdkPayOrder extends OasisSdkBaseActivity {

    public static final String TAG = OasisSdkPayOrder.class.getName();
    public static final String PAY_WAY_LANTEREX = "mob_lanterex";
    static final int REQUEST_PAY = 1100;

    PayInfoDetail payInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWaitScreen(true);
        payInfo = (PayInfoDetail) getIntent().getExtras().get("payInfo");
        if (savedInstanceState == null) {
            createOrder();
        }
    }

    private void createOrder() {
        PayService.getInstance().createOrder(payInfo, new RequestCallback() {
            @Override
            public void success(Object data, String code, String response) {
                if (isPageClose()) return;
                payInfo.orderId = (String) data;
                openPayScreen();
            }

            @Override
            public void fail(String code, String message) {
                finishWithResult(0, "下单失败 ErrorCode:" + code);
            }

            @Override
            public void exception(Exception e) {
                finishWithResult(0, "下单异常 " + e.getMessage());
            }
        });
    }

    private void openPayScreen() {
        Intent intent = new Intent();
        intent.putExtra("payInfo", payInfo);
        if (PAY_WAY_LANTEREX.equalsIgnoreCase(payInfo.pay_way)) {
            intent.setClass(this, OasisSdkPayVTCActivity.class);
        } else {
            intent.setClass(this, OasisSdkPayCommonActivity.class);
            intent.putExtra("payConfig", SdkCache.serverConfig);
        }
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAY) return;
        if (PAY_WAY_LANTEREX.equalsIgnoreCase(payInfo.pay_way)) {
            // LanteRex 支付页自己上报结果（PaymentReporter），这里只关闭
            setWaitScreen(false);
            finish();
            return;
        }
        finishWithResult(resultCode, data == null ? "" : data.getStringExtra("message"));
    }

    private void finishWithResult(int code, String message) {
        if (isPageClose()) return;
        setWaitScreen(false);
        SdkUtils.notifyPayResult(payInfo, code, message);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(4, "用户取消支付");
    }
}
