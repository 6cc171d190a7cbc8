/*
 * Loads the payment gateway page for the current order in a WebView. newInstance stores the
 * customer's mobile number in a static field. onActivityCreated configures the WebView and reads
 * the saved order, CommonUtils.bankId and the language index. It joins the fields with pipes,
 * takes their MD5 as the signature, and loads the URL built from encoded parameters and that
 * signature. While the page loads, WebProgressClient toggles the public progressDialog and loading
 * fields.
 */
package com.lanterex.lib.webview;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CommonUtils;

public final class WebPaymentFragment extends Fragment {

	// A new fragment for each payment.
	public static WebPaymentFragment newInstance(String mobile) {
		// A new instance is created, but the mobile number goes into the static field, so every
		// instance reads the number from the latest call.
		WebPaymentFragment instance = new WebPaymentFragment();
		customerMobile = mobile;
		return instance;
	}
	
	// Các biến dành cho url.
	private static String customerMobile = "";
	/**
	 * Overwritten with the order's website ID before the signature and URL are built.
	 */
	private int website_id = 0;   //Mã đối tác
	private String md5_key = "YOUR_SECRET_KEY";   //Mã xác nhận
	private String customer_email = "";
	/**
	 * The same fixed value goes into both the signed string and the URL.
	 */
	private int payment_method = 1;
	private String language = "";
	/**
	 * The placeholders must stay in the same order as the twelve String.format arguments below,
	 * with sign last. The three %d slots take the int fields amount, website_id, bankId and
	 * payment_method in their places.
	 */
	private String paymentv2_url = "https://gateway.example/cong-thanh-toan/PayIB.aspx?customer_mobile=%s&amount=%d&website_id=%d&customer_email=%s&bankid=%d&order_code=%s&order_des=%s&payment_method=%d&receiver_acc=%s&l=%s&wallet=%s&sign=%s&device_type=android";
    private String wallet = "";

    // Views
	public ProgressDialog progressDialog;
	/**
	 * True lets the next progress update below 100 open a dialog; WebProgressClient sets it false
	 * after opening one and back to true at 100.
	 */
	public Boolean loading = true;

	private WebViewContainer view;
    private WebView webView;

    private ResponseOrder order;
    CallbackModel callback = new CallbackModel();
    int amount;
    /**
     * Copied from CommonUtils.bankId when the page is set up.
     */
    static int bankId;
    int status = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = new WebViewContainer(getActivity());
		return view.container;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLongClickable(false);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.requestFocus(View.FOCUS_DOWN);
        // Bỏ padding của trang web.
        webView.setPadding(0, 0, 0, 0);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new WebAlertClient());
        webView.setInitialScale(100);  // Tỉ lệ ban đầu 100%.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setDefaultFontSize(18);

        // Replaces the WebAlertClient set above, since a WebView keeps one chrome client.
        // WebProgressClient extends WebAlertClient, so alerts still get native dialogs.
        webView.setWebChromeClient(new WebProgressClient(this));

        //Load url thanh toan
        bankId = CommonUtils.bankId;

        // Reads the order model saved under this key; its website ID, amount, code, description
        // and username feed both the signature and the URL.
        order = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");
        website_id = order.getWebSiteID();
        amount =  order.getAmount();
        String usernamePGSaler = order.getUsernamePGSaler();
        String tran_id = order.getOrderCode();
        String desc = order.getDescription();

        // Index 0 maps to "vi" and 1 to "en"; any other index leaves language empty.
        switch (CommonUtils.selectedIndex) {
			case 0: language = "vi"; break;
			case 1: language = "en"; break;
		}

        Log.d("info","tran"+bankId + "+" + amount + "+" + customerMobile + language);
        // The order of fields decides the signature: mobile, amount, website ID, bank ID, email,
        // order code, description, payment method, username, key, wallet. The raw values are
        // signed, while the URL carries their encoded forms.
        String base = customerMobile + "|" + amount + "|" + website_id + "|" + bankId +"|" + customer_email + "|" +tran_id +"|" + desc + "|" +payment_method + "|" + usernamePGSaler + "|" +md5_key + "|" + wallet;

        String sign = CommonUtils.md5(base);
        String fullUrl = String.format(paymentv2_url, Uri.encode(customerMobile), amount, website_id,Uri.encode(customer_email), bankId, Uri.encode(tran_id),Uri.encode(desc),payment_method,Uri.encode(usernamePGSaler),language, Uri.encode(wallet),sign);
        Log.d("LANG",fullUrl);
        callback.setOrderCode(tran_id);
        callback.setWebsiteId(website_id);
        callback.setAmount(amount);

        webView.loadUrl(fullUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setUseWideViewPort(true);
        // Thanh cuộn nằm đè lên nội dung.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.setInitialScale(1);
	}
}
