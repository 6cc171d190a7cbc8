package com.lannorio.sdk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.SdkTestSupport;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkUtils;
import com.lanterex.PayFlow;
import com.lanterex.lib.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.GatewayServer;
import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.activity.PayTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkPayVTCActivityTest {
    static final String PAY = "THANH TOA\u0301N ";
    private final PayFlow flow = new PayFlow();
    private OasisSdkPayVTCActivity screen;

    @Before
    public void setUp() {
        PayTestSupport.setUp();
        GatewayServer.start();
    }

    @After
    public void tearDown() {
        GatewayServer.setPaid(false);
        flow.close();
    }

    /** The LanteRex product of Viet Nam, with an order the SDK server created (or the given order id). */
    private static PayInfoDetail product(final String orderId) {
        final PayInfoDetail payInfo = new PayInfoDetail();
        payInfo.id = "1006";
        payInfo.pay_way = "mob_lanterex";
        payInfo.price_product_id = "mloctr2.gem.60.vn";
        payInfo.amount = "22000";
        payInfo.fb_description = "60 Gems";
        payInfo.orderId = orderId;
        PayService.getInstance().createOrder(payInfo, new RequestCallback() {
            public void success(Object data, String code, String response) {
                if (payInfo.orderId == null) {
                    payInfo.orderId = (String) data;
                }
            }

            public void fail(String code, String message) {
            }

            public void exception(Exception e) {
            }
        });
        SdkTestSupport.settle();
        return payInfo;
    }

    /** Starts the LanteRex pay screen and the library's screen it opens. */
    private View open(PayInfoDetail payInfo) {
        screen = start(OasisSdkPayVTCActivity.class, new Intent().putExtra("payInfo", payInfo));
        PayFlow.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        flow.home = Robolectric.buildActivity(HomeActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        return flow.screen();
    }

    /** ... signs in to a wallet there, and enters the code the gateway sends it on paying. */
    private View pay(PayInfoDetail payInfo) {
        View home = open(payInfo);
        PayFlow.click(home, "V\u00ed \u0111i\u1ec7n t\u1eed VTC PAY");
        PayFlow.type(home, "S\u1ed1 t\u00e0i kho\u1ea3n", "0987654321");
        PayFlow.type(home, "M\u1eadt kh\u1ea9u", "123456");
        PayFlow.send(home, "\u0110\u0102NG NH\u00c2\u0323P");
        PayFlow.send(home, PAY);
        PayFlow.type(home, "ODP SMS", GatewayServer.sentCode("0987654321"));
        return home;
    }

    private static String saved(PayInfoDetail payInfo) {
        return (String) SdkUtils.getPreference("oasis_order_" + payInfo.orderId, null);
    }

    /** Job 4: unpaid stays; paid (status 1) is saved, sent to the server, and removed once it confirms. */
    @Test
    public void paidOrderIsSentToTheServerAndRemoved() {
        PayInfoDetail payInfo = product(null);
        View home = pay(payInfo);
        PayFlow.send(home, PAY);
        assertFalse(screen.isFinishing());
        assertEquals("created", SdkServer.orders.get(payInfo.orderId).get("status"));

        GatewayServer.setPaid(true);
        PayFlow.send(home, PAY);
        PayFlow.await(() -> screen.isFinishing());
        assertEquals("paid", SdkServer.orders.get(payInfo.orderId).get("status"));
        assertTrue(SdkServer.orders.get(payInfo.orderId).get("ordercode").startsWith("LX"));
        assertEquals("", saved(payInfo));
        assertEquals(Arrays.asList("pay -1 mob_lanterex"), heard);
    }

    /** A notification the server refuses stays saved; a cancel on the library's screen reports 0; both close. */
    @Test
    public void refusedNotificationStaysSavedAndCancelCloses() {
        PayInfoDetail payInfo = product("OAS-unknown");
        View home = pay(payInfo);
        GatewayServer.setPaid(true);
        PayFlow.send(home, PAY);
        PayFlow.await(() -> screen.isFinishing());
        assertTrue(saved(payInfo), saved(payInfo).startsWith("oasorderid=OAS-unknown&orderstatus=1&ordercode=LX"));
        flow.close();

        open(product(null));
        flow.home.get().onBackPressed();
        PayFlow.answer(DialogInterface.BUTTON_POSITIVE);
        PayFlow.await(() -> screen.isFinishing());
        assertEquals("pay -1 mob_lanterex", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("pay 0 mob_lanterex"));
    }
}
