/*
 * Watches pages in the bank payment WebView. When a finished page's URL contains ResponseIB.aspx?,
 * a status found by substring match picks the outcome. The fragment's callback model gets that
 * status and a fresh MD5 sign, and the host payment callback receives the model and a message.
 * Both activities are then finished and a toast is shown. Every other navigation loads in the same
 * WebView, and once camera=on has appeared, the camera flag is kept on.
 */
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

        // Dismissing the dialog and resetting loading here lets ProgressWebChromeClient open a new
        // dialog for the next page.
        CommonUtils.dismissSafely(fragment.progressDialog);
        fragment.loading = true;
        Log.d("url", url);
        if (url.contains("ResponseIB.aspx?")) {
            // A status=1 page with a zero amount only finishes the activity, with no callback or
            // toast. The branches are tested in this order, and the first match wins.
            if (url.contains("status=1") && fragment.amount == 0) {
                fragment.amount = 0;
                fragment.getActivity().finish();
            } else if (url.contains("status=7")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(7);
                // The sign input is orderCode|status|amount|websiteId followed by the key suffix.
                // For order A1 of 50000 on site 3, it starts A1|7|50000|3|.
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                // The host callback gets the message at index 0 whatever the selected language,
                // while the toast below uses the selected index.
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionPendingMessage[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.transactionPendingMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-99")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(-99);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionSuspectMessage[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.transactionSuspectMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-1")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(-1);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionFailedMessage[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.transactionFailedMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=0")) {
                CallbackModel callback = fragment.callback;
                callback.setOrderStatus(0);
                callback.setSign(CommonUtils.md5(callback.getOrderCode() + "|" + callback.getOrderStatus() + "|" + fragment.amount + "|" + callback.getWebsiteId() + "|MERCHANT_SIGN_KEY"));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionProcessingMessage[0]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.transactionProcessingMessage[CommonUtils.selectedIndex]);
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
            // Counts navigations whose URL contains camera=on. The count only grows, so the check
            // below stays true for the rest of this fragment's life.
            fragment.cameraCount++;
        }

        // Once the camera was switched on, keep it on for later pages
        if (fragment.cameraCount > 0) {
            // For example, after one camera=on page, a link with camera=off is loaded with
            // camera=on instead.
            url = url.replace("camera=off", "camera=on");
        }

        view.loadUrl(url);
        // Loading the URL here and returning true keeps every link inside this WebView, using the
        // rewritten address.
        return true;

    }
}
