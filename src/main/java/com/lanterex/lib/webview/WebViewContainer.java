package com.lanterex.lib.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lanterex.ui.PaymentFormView;

public final class WebViewContainer
{
    public LinearLayout container;
    private WebView webView;

    public WebViewContainer(Context context)
    {
        container = PaymentFormView.createRootLayout(context);
        container.setBackgroundColor(0);

        webView = new WebView(context);
        webView.setBackgroundColor(0);
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        container.addView(webView);
    }

    public final WebView getWebView() {
        return webView;
    }
}
