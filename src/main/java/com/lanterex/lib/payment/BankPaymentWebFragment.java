/*
 * Opens a bank payment page in a WebView. It reads the saved order, the bank account list and the
 * selected bank id, joins the order fields and a key with a pipe, hashes the result with
 * CommonUtils.md5 and puts that sign into a formatted URL. PaymentWebViewClient uses the prepared
 * callback model and amount to report the outcome. ProgressWebChromeClient shows and hides a
 * loading dialog through the progressDialog and loading fields. newInstance sets customerMobile,
 * which onActivityCreated reads when it builds the URL.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.webview.WebViewContainer;

public final class BankPaymentWebFragment extends Fragment {
    /**
     * Static, so every instance signs and sends whatever value the latest newInstance call stored.
     */
    private static String customerMobile = "";
    private WebViewContainer webLayout;

    //info order
    private int websiteId = 0;
    private String signKey = "PAYGATE_SIGN_KEY";
    private String customerEmail = "";
    private int bankId;
    /**
     * String.format in onActivityCreated fills these placeholders in order: %s for text values and
     * %d for the integer fields.
     */
    private String payUrlFormat = "https://payment.example/cong-thanh-toan/PayIB.aspx?customer_mobile=%s&amount=%d&website_id=%d&customer_email=%s&bankid=%d&order_code=%s&order_des=%s&payment_method=%d&receiver_acc=%s&l=%s&wallet=%s&sign=%s&device_type=android";

    int amount;
    int cameraCount = 0;
    private int paymentMethod = 1;
    private ResponseOrder order;
    private WebView webView;
    private BankAccountList bankAccountList;
    public ProgressDialog progressDialog;
    // Order data reported back when the payment page returns a result
    CallbackModel callback;

    /**
     * True while no loading dialog is open. ProgressWebChromeClient clears it when it opens the
     * dialog and sets it again at full progress. PaymentWebViewClient also sets it when a page
     * finishes.
     */
    public Boolean loading = true;

    private String languageCode = "";


    public static BankPaymentWebFragment newInstance(String strCustomerMobile) {
        BankPaymentWebFragment instance = new BankPaymentWebFragment();
        customerMobile = strCustomerMobile;
        return instance;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // webLayout is created in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        webView = webLayout.getWebView();

        //Enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setLongClickable(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setPadding(0, 0, 0, 0);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new JsAlertWebChromeClient(this));
        webView.setInitialScale(100);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setDefaultFontSize(18);
        webView.setVisibility(View.VISIBLE);
        // Replaces the JsAlertWebChromeClient set above, because a WebView keeps only one chrome
        // client. Alert handling still applies, since ProgressWebChromeClient extends
        // JsAlertWebChromeClient.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));


        //Get data
        bankId = CommonUtils.bankId;
        order = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");
        websiteId = order.getWebSiteID();
        amount = order.getAmount();
        bankAccountList = CommonUtils.loadBankAccounts(getActivity(), "KEY_BANK_ACCOUNT_MODEL");
        String strBankId = bankAccountList.getOtherInfo();
        String receiverAcc = order.getUsernamePGSaler();
        String orderCode = order.getOrderCode();
        String orderDescription = order.getDescription();
        //END GET DATA


        switch (CommonUtils.selectedIndex) {
            case 0: {
                languageCode = "vi";
                break;
            }
            case 1: {
                languageCode = "en";
                break;
            }
        }

        Log.d("info", "tran" + bankId + "+" + amount + "+" + customerMobile + languageCode);

        // Init sign
        String dataSign = customerMobile + "|" + amount + "|" + websiteId + "|"
                + bankId + "|" + customerEmail + "|" + orderCode + "|"
                + orderDescription + "|" + paymentMethod + "|" + receiverAcc + "|" + signKey + "|" + strBankId;
        // The sign covers these fields in this fixed order, joined by a pipe, with the key and
        // then the getOtherInfo value last. For mobile 0901 and amount 50000, the input begins
        // 0901|50000|. Reordering or changing any field changes the hash.
        String sign = CommonUtils.md5(dataSign);
        // END INIT SIGN
        // INIT STRING URL
        String strUrl = String.format(payUrlFormat, Uri.encode(customerMobile), amount, websiteId, Uri.encode(customerEmail), bankId, Uri.encode(orderCode), Uri.encode(orderDescription), paymentMethod, Uri.encode(receiverAcc), languageCode, Uri.encode(strBankId), sign);
        Log.d("LINK", strUrl);
        // END INIT STRING URL

        callback = new CallbackModel();
        // Prefilled here. PaymentWebViewClient later sets the status and a sign when a result page
        // loads.
        callback.setOrderCode(orderCode);
        callback.setWebsiteId(websiteId);
        callback.setAmount(amount);


        webView.loadUrl(strUrl);


        // Setup web view containers
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(false);
        // These settings run after loadUrl. This scale of 1 replaces the 100 set earlier.
        this.webView.setInitialScale(1);
        // END WEB VIEW CONTAINERS //


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webLayout = new WebViewContainer(getActivity());
        return webLayout.container;
    }
}
