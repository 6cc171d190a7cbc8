package com.lanterex.lib.payment;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class PaymentWebViewClient extends WebViewClient {
    private BankPaymentWebFragment fragment;

    PaymentWebViewClient(BankPaymentWebFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final void onPageFinished(WebView view, String url) {

        url.indexOf("code=");


        CommonUtils.dismissSafely(fragment.progressDialog);
        fragment.loading = true;
        Log.d("url", url);
        if (url.contains("ResponseIB.aspx?")) {
            if (url.contains("status=1") && fragment.amount != 0) {
                fragment.amount = 0;
                fragment.getActivity().finish();
            } else if (url.contains("status=7")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(7);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.orderStatus7Message[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.orderStatus7Message[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-99")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(-99);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.orderStatusMinus99Message[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.orderStatusMinus99Message[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-1")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(-1);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.orderStatusMinus1Message[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.orderStatusMinus1Message[CommonUtils.selectedIndex]);
            } else if (url.contains("status=0")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(0);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.orderStatus0Message[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.orderStatus0Message[CommonUtils.selectedIndex]);
            } else if (url.contains("status=1")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(1);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.successMessage[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showSuccessToast(fragment.getActivity(), Strings.successMessage[CommonUtils.selectedIndex]);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("camera=on")) {
            fragment.cameraCount++;
        }

        // Once the camera was switched on, keep it on for later pages
        if (fragment.cameraCount > 0) {
            url = url.replace("camera=off", "camera=on");
        }

        view.loadUrl(url);
        return true;

    }
}
