/*
 * Shows JavaScript alerts from the page in a cancelable native dialog. The result is confirmed at
 * once so the script resumes, and returning true stops WebView's own dialog.
 */
package com.lanterex.lib.webview;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebAlertClient extends WebChromeClient {

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(message)
               .setCancelable(true)
               .show();
		result.confirm();
		return true;
	}

}
