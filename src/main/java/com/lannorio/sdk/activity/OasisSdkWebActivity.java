package com.lannorio.sdk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;

/**
 * The SDK server's page for the "type" extra (1: complete the personal info) in a WebView.
 */
public class OasisSdkWebActivity extends OasisSdkBaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        initializeToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        int type = getIntent().getIntExtra("type", 1);
        setTitle(R.string.oasisgames_sdk_login_notice_addpersonalinfo_title);
        Uri.Builder url = Uri.parse(PayService.getInstance().getBaseUrl() + "page").buildUpon()
                .appendQueryParameter("type", String.valueOf(type));
        if (SdkCache.userInfo != null) {
            url.appendQueryParameter("uid", SdkCache.userInfo.uid).appendQueryParameter("token", SdkCache.userInfo.token);
        }
        webView.loadUrl(url.build().toString());
    }
}
