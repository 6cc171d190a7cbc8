/*
 * Shows each JavaScript alert from the page in a cancelable dialog and confirms it at once, so the
 * script resumes without waiting for the user. Returning true stops the WebView's own alert
 * handling.
 */
package com.lanterex.lib.payment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsAlertWebChromeClient extends WebChromeClient {
    JsAlertWebChromeClient(BankPaymentWebFragment bankPaymentWebFragment) {
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message).setCancelable(true).show();
        result.confirm();

        return true;
    }

}
