/*
 * Builds a transparent root layout holding a single WebView that fills it. Callers add container
 * to their view tree and use getWebView to configure the view and load pages.
 */
package com.lanterex.lib.webview;

import android.content.Context;
import android.graphics.Color;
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
        container.setBackgroundColor(Color.TRANSPARENT);

        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // MATCH_PARENT on both axes makes the WebView take up all of the container's space.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        container.addView(webView);
    }

    public final WebView getWebView() {
        return webView;
    }
}
