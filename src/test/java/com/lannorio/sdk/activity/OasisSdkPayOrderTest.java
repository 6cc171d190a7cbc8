package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lanterex.PayFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.activity.OasisSdkPayGameShopActivityTest.rows;
import static com.lannorio.sdk.activity.PayTestSupport.shop;
import static com.lannorio.sdk.activity.PayTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkPayOrderTest {

    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        PayTestSupport.setUp();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** The order screen the shop opens when the channel in the given row is clicked. */
    private static OasisSdkPayOrder order(String productId, int row) {
        OasisSdkPayGameShopActivity shop = shop(productId);
        click(rows(shop.findViewById(R.id.oasisgames_sdk_pay_channel_list)).getChildAt(row));
        return start(OasisSdkPayOrder.class, shadowOf(shop).getNextStartedActivity());
    }

    /** The pay screen the order screen opened, handed back its result as Android does. */
    private static Intent finishPayScreen(OasisSdkPayOrder order, Activity payScreen, Intent opened) {
        assertTrue(payScreen.isFinishing());
        shadowOf(order).receiveResult(opened, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        return opened;
    }

    /** Job 3: a click creates the order; the web pay screen opens with it; paymentCallback reaches the game. */
    @Test
    public void orderIsCreatedAndTheWebPagesCallbackReachesTheGame() {
        OasisSdkPayOrder order = order("mloctr2.gem.60", 1);
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertEquals(OasisSdkPayCommonActivity.class.getName(), opened.getComponent().getClassName());
        PayInfoDetail payInfo = (PayInfoDetail) opened.getSerializableExtra("payInfo");
        assertEquals("mob_card", payInfo.pay_way);
        assertEquals("created", SdkServer.orders.get(payInfo.orderId).get("status"));
        assertTrue(opened.getSerializableExtra("payConfig") instanceof PayConfigInfo);

        OasisSdkPayCommonActivity web = start(OasisSdkPayCommonActivity.class, opened);
        assertEquals("https://payments.example/payways/redirect.php?oid=" + payInfo.orderId + "&cid=mob_card",
                shadowOf(PayFlow.first(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        web.paymentCallback(-1, "paid");
        finishPayScreen(order, web, opened);
        assertTrue(order.isFinishing());
        assertEquals(Arrays.asList("pay -1 mob_card"), heard);
    }

    /** A page the payment page went on to, on another host, is not answered by the bridge; its own host's page is. */
    @Test
    public void onlyThePaymentHostsPageEndsThePayment() {
        PayInfoDetail payInfo = new PayInfoDetail();
        payInfo.orderId = "OAS1";
        payInfo.pay_way = "mob_card";
        OasisSdkPayCommonActivity web = start(OasisSdkPayCommonActivity.class, new Intent().putExtra("payInfo", payInfo));
        WebView view = PayFlow.first(web.getWindow().getDecorView(), WebView.class);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://provider.example/pay?oid=OAS1");
        web.paymentCallback(-1, "paid");
        assertFalse(web.isFinishing());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://payments.example/payways/return.php");
        web.paymentCallback(-1, "paid");
        assertTrue(web.isFinishing());
        assertEquals(-1, shadowOf(web).getResultCode());
    }

    /** The LanteRex channel opens its own screen; back on the web page is 4; a refused order is 0. */
    @Test
    public void lanteRexScreenWebBackAndARefusedOrder() {
        Locale.setDefault(new Locale("vi", "VN"));
        OasisSdkPayOrder order = order("mloctr2.gem.60", 0);
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertEquals(OasisSdkPayVTCActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mob_lanterex", ((PayInfoDetail) opened.getSerializableExtra("payInfo")).pay_way);

        Locale.setDefault(locale);
        order = order("mloctr2.gem.60", 0);
        opened = shadowOf(order).getNextStartedActivity();
        OasisSdkPayCommonActivity web = start(OasisSdkPayCommonActivity.class, opened);
        web.onBackPressed();
        finishPayScreen(order, web, opened);
        assertEquals(Arrays.asList("pay 4 mob_google"), heard);

        PayInfoDetail unknown = new PayInfoDetail();
        unknown.id = "1001";
        unknown.pay_way = "mob_card";
        order = start(OasisSdkPayOrder.class, new Intent().putExtra("payInfo", unknown));
        assertTrue(order.isFinishing());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        assertEquals(Arrays.asList("pay 4 mob_google", "pay 0 mob_card"), heard);
    }
}
