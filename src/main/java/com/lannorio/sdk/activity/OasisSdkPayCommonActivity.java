/*
 * Shows a payment page in a WebView built at runtime and turns a call from that page into the
 * activity's result. The page URL is built from the order id and pay way in the payInfo extra.
 * paymentCallback answers only while the shown page is on payHost, passing the page's code and
 * message back through setResult and closing. Navigation stays inside the WebView except for sms
 * links and one external payment prefix, which open in other apps. The wait screen follows page
 * starts and finishes.
 */
package com.lannorio.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.utils.SdkUtils;

/**
 * 通用充值界面,加载网页.
 */

public class OasisSdkPayCommonActivity extends OasisSdkBaseActivity {
	public final String TAG = OasisSdkPayCommonActivity.class.getName();
	WebView webView;
	PayInfoDetail payInfoDetail;
	PayConfigInfo payConfig;
	/** Host of the payment page; only a page shown from it may answer through the bridge. */
	String payHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(SdkUtils.getResourceId("layout", "oasisgames_sdk_pay_boacompra"));
		this.initializeToolbar(R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
		this.setTitle(R.string.oasisgames_sdk_head_title_charge);
		// Stays on until the first page finishes loading.
		this.setWaitScreen(true);
		initWebView();

	}

	private void initWebView() {
		webView = new WebView(this);
		webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach this activity under the name MobileGamesSdk.
		webView.addJavascriptInterface(this, "MobileGamesSdk");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("sms")) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setType("vnd.android-dir/mms-sms");
					sendIntent.setData(Uri.parse(url));
					view.getContext().startActivity(sendIntent);
				} else if (url.startsWith("https://web-pay.line.me")) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setData(Uri.parse(url));
					view.getContext().startActivity(sendIntent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each start shows the wait screen and each finish hides it, so redirects show it
				// again.
				setWaitScreen(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				setWaitScreen(true);
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// The payInfo extra must carry orderId and pay_way, which form the page URL below.
		payInfoDetail = (PayInfoDetail) getIntent().getExtras().get("payInfo");
		payConfig = (PayConfigInfo) getIntent().getExtras().get("payConfig");

		String webURL = "https://payments.example/payways/redirect.php?oid=" + payInfoDetail.orderId + "&cid=" + payInfoDetail.pay_way;
		// Taken before loading, so redirects never change the host that paymentCallback accepts.
		payHost = Uri.parse(webURL).getHost();
		webView.loadUrl(webURL);
		((LinearLayout) findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_pay_boacompra_webview"))).addView(webView);
	}

	@JavascriptInterface
	public void paymentCallback(final int resultCode, final String message) {
		// The bridge is called on a thread of its own: the page shown is read on the UI thread, and
		// while it is from another host than the payment page's, the call is not answered.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String shown = webView == null ? null : webView.getUrl();
				if (shown == null || !payHost.equals(Uri.parse(shown).getHost())) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("message", message);
				OasisSdkPayCommonActivity.this.setResult(resultCode, intent);
				OasisSdkPayCommonActivity.this.finish();
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Back sets result 4 with a cancel message before the base class finishes the activity.
		Intent intent = new Intent();
		intent.putExtra("message", "用户取消失败");
		this.setResult(4, intent);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// With the field nulled, a paymentCallback that arrives after this finds null and returns
		// without setting a result.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}
}
