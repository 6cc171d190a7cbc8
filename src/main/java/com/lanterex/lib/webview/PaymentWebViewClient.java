/*
 * Watches page loads of the embedded payment page and turns the result URL into an order status
 * for the host application. When a finished URL contains the result marker, the status goes onto
 * the fragment's callback object, which is then signed and reported through HomeManager's payment
 * callback. Both the fragment's activity and HomeActivity.currentActivity are finished and a toast
 * is shown. Every navigation request is reloaded in the same WebView, and a counter on the
 * fragment forces a camera flag on.
 */
package com.lanterex.lib.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class PaymentWebViewClient extends WebViewClient {
    /**
     * The fragment whose dialog, amount, callback, bankId and activity both overrides read and
     * write.
     */
    private WebPaymentFragment host;

    PaymentWebViewClient(WebPaymentFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs for every finished page, not only the result page, so the progress dialog closes as
        // soon as any page finishes loading.
        CommonUtils.dismissSafely(this.host.progressDialog);
        this.host.loading = true;
        Log.d("url", url);
        // Status detection is by substring, so branch order decides the outcome. A URL with
        // status=10 also contains status=1, and one with status=-10 contains status=-1.
        if (url.contains("ResponseIB.aspx?")) {
            // Each result signs "orderCode|status|amount|websiteId|secret" before reporting it
            if (url.contains("status=1") && this.host.amount == 0) {
                // This branch handles status=1 with a zero amount: the activity closes without any
                // status, sign or message reaching the payment callback.
                this.host.amount = 0;
                this.host.getActivity().finish();
            } else if (url.contains("status=7")) {
                // The status must be set before the sign source is built, because the source reads
                // it back through getOrderStatus. For example, order ABC with amount 50000 gives
                // ABC|7|50000| followed by the website ID and key, which is then hashed with md5.
                this.host.callback.setOrderStatus(7);
                String signSource = this.host.callback.getOrderCode() + "|" + this.host.callback.getOrderStatus() + "|" + this.host.amount + "|" + this.host.callback.getWebsiteId() + "|" + "YOUR_SECRET_KEY";
                this.host.callback.setSign(CommonUtils.md5(signSource));
                // paymentModelSuccess receives the signed object for every status, failure
                // included. paymentSuccess gets the index-0 message, not the one in the selected
                // language.
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(this.host.callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionPendingMessage[0]);
                this.host.getActivity().finish();
                // The static HomeActivity.currentActivity must be non-null whenever a result page
                // loads, since it is finished here without a check.
                HomeActivity.currentActivity.finish();
                // Uses the selectedIndex text in a notice toast. Only the status 1 branch uses
                // showSuccessToast.
                PaymentFormView.showNoticeToast(this.host.getActivity(), Strings.transactionPendingMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-99")) {
                this.host.callback.setOrderStatus(-99);
                String signSource = this.host.callback.getOrderCode() + "|" + this.host.callback.getOrderStatus() + "|" + this.host.amount + "|" + this.host.callback.getWebsiteId() + "|" + "YOUR_SECRET_KEY";
                this.host.callback.setSign(CommonUtils.md5(signSource));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(this.host.callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionSuspectMessage[0]);
                this.host.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(this.host.getActivity(), Strings.transactionSuspectMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=-1")) {
                this.host.callback.setOrderStatus(-1);
                String signSource = this.host.callback.getOrderCode() + "|" + this.host.callback.getOrderStatus() + "|" + this.host.amount + "|" + this.host.callback.getWebsiteId() + "|" + "YOUR_SECRET_KEY";
                this.host.callback.setSign(CommonUtils.md5(signSource));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(this.host.callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionFailedMessage[0]);
                this.host.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(this.host.getActivity(), Strings.transactionFailedMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=0")) {
                this.host.callback.setOrderStatus(0);
                String signSource = this.host.callback.getOrderCode() + "|" + this.host.callback.getOrderStatus() + "|" + this.host.amount + "|" + this.host.callback.getWebsiteId() + "|" + "YOUR_SECRET_KEY";
                this.host.callback.setSign(CommonUtils.md5(signSource));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(this.host.callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.transactionProcessingMessage[0]);
                this.host.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showNoticeToast(this.host.getActivity(), Strings.transactionProcessingMessage[CommonUtils.selectedIndex]);
            } else if (url.contains("status=1")) {
                this.host.callback.setOrderStatus(1);
                String signSource = this.host.callback.getOrderCode() + "|" + this.host.callback.getOrderStatus() + "|" + this.host.amount + "|" + this.host.callback.getWebsiteId() + "|" + "YOUR_SECRET_KEY";
                this.host.callback.setSign(CommonUtils.md5(signSource));
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(this.host.callback);
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(Strings.successMessage[0]);
                this.host.getActivity().finish();
                HomeActivity.currentActivity.finish();
                PaymentFormView.showSuccessToast(this.host.getActivity(), Strings.successMessage[CommonUtils.selectedIndex]);
            }
        }
        // Called for every URL, including those whose branches above have already finished the
        // activities.
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // bankId acts as a counter of URLs seen with camera=on, growing by 1 for each one. It only
        // has to be above 0, so it relies on starting at 0 or below.
        if (url.contains("camera=on"))
            this.host.bankId+=1;
        // once the camera was turned on, keep it on for later pages
        if (this.host.bankId>0) {
            // For example, after one camera=on URL bankId is 1, so a later link with camera=off is
            // loaded as camera=on.
            url = url.replace("camera=off", "camera=on");
        }
        // Loading here and returning true stops the WebView from loading the original request
        // itself, so only the rewritten URL is fetched.
        view.loadUrl(url);
        return true;
    }
}
