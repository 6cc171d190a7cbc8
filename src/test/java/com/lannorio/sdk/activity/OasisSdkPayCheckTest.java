package com.lannorio.sdk.activity;

import android.content.Intent;

import com.lannorio.sdk.ExtendValueProvider;
import com.lannorio.sdk.OasisCallback;
import com.lannorio.sdk.SdkTestSupport;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.activity.PayTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkPayCheckTest {

    /** What the game's provider was asked, and its answer: an ext value, or null to refuse. */
    private final List<String> asked = new ArrayList<String>();
    private String ext = "ext-7";

    @Before
    public void setUp() {
        PayTestSupport.setUp();
        SdkTestSupport.login();
        PayService.getInstance().loadPayInfo(new com.android.http.callback.RequestCallback() {
            public void success(Object data, String code, String response) {
            }

            public void fail(String code, String message) {
            }

            public void exception(Exception e) {
            }
        });
        SdkTestSupport.settle();
    }

    private OasisSdkPayCheck check(String productId) {
        Intent intent = new Intent().putExtra("revenue", "0.99");
        if (productId != null) {
            intent.putExtra("inAppProductID", productId);
        }
        return start(OasisSdkPayCheck.class, intent);
    }

    private void provider() {
        SdkCache.secondaryExtProvider = new ExtendValueProvider() {
            @Override
            public void getExtendValue(String payWay, String id, String skuId, String packageType, OasisCallback callback) {
                asked.add(payWay + " " + id + " " + skuId + " " + packageType);
                if (ext == null) {
                    callback.error("no ext");
                } else {
                    callback.success(ext);
                }
            }
        };
    }

    /** Job 1: without charge type 2 the shop opens with the same extras; with it, a paid purchase is broadcast. */
    @Test
    public void forwardsToTheShopOrBroadcastsAPaidPurchase() {
        OasisSdkPayCheck check = check("mloctr2.gem.60.us");
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(OasisSdkPayGameShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mloctr2.gem.60.us", next.getStringExtra("inAppProductID"));
        assertEquals("0.99", next.getStringExtra("revenue"));
        assertTrue(check.isFinishing());

        SdkCache.serverConfig.charge_type = "2";
        provider();
        SdkServer.setPurchasePaid("mloctr2.gem.60.us", "ext-7");
        assertTrue(check("mloctr2.gem.60.us").isFinishing());
        assertEquals(Arrays.asList("mob_google 1001 mloctr2.gem.60 "), asked);
        assertEquals(string("oasisgames_sdk_pay_notice4"), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.oasgames.android.mloctr2", broadcast.getAction());
        assertEquals("deliver mloctr2.gem.60.us ext-7", broadcast.getStringExtra("cmds"));
        assertEquals(Arrays.asList("pay 3"), heard);
    }

    /** Each refusal shows its code and tells the game: 1001, 1005, 1002, 1003, and 1004 while unpaid. */
    @Test
    public void refusalsShowTheirCodes() {
        SdkCache.serverConfig.charge_type = "2";
        String failed = string("oasisgames_sdk_pay_notice3") + " ErrorCode:";
        check(null);
        assertEquals(failed + 1001, ShadowToast.getTextOfLatestToast());
        check("mloctr2.gem.60.us");
        assertEquals(failed + 1005, ShadowToast.getTextOfLatestToast());
        provider();
        check("mloctr2.gem.60.uscard");
        assertEquals(failed + 1002, ShadowToast.getTextOfLatestToast());
        ext = null;
        check("mloctr2.pack.starter.us");
        assertEquals(failed + 1003, ShadowToast.getTextOfLatestToast());
        ext = "ext-8";
        SdkServer.setPurchasePaid("mloctr2.gem.60.us", "ext-7");
        check("mloctr2.gem.60.us");
        assertEquals(failed + 1004, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("mob_google 1004 mloctr2.pack.starter 1", "mob_google 1001 mloctr2.gem.60 "), asked);
        assertEquals(Arrays.asList("pay 0", "pay 0", "pay 0", "pay 0", "pay 0"), heard);
    }
}
