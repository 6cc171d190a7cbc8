package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannorio.sdk.SdkTestSupport;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lanterex.PayFlow;

import org.robolectric.Robolectric;

import java.util.List;

import standin.SdkServer;

/** A fresh SDK state for the pay tests, and the shop started as the game starts it. */
class PayTestSupport {

    static void setUp() {
        SdkTestSupport.setUp();
        SdkCache.payInfoLists = null;
        SdkCache.primaryExtProvider = null;
        SdkCache.secondaryExtProvider = null;
        SdkServer.paidPurchases.clear();
        // The game logs in before it opens the shop: the login brings the server's config.
        SdkTestSupport.login();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        SdkTestSupport.settle();
        return activity;
    }

    static OasisSdkPayGameShopActivity shop(String productId) {
        return start(OasisSdkPayGameShopActivity.class, new Intent().putExtra("inAppProductID", productId));
    }

    /** The texts shown on the screen, in order. */
    static List<String> texts(Activity activity) {
        return PayFlow.texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        return PayFlow.texts(view);
    }
}
