package com.lannorio.sdk.pay.googleplay.utils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PurchaseInfoTest {

    @Test
    public void readsPurchaseAndSkuJson() throws Exception {
        PurchaseInfo purchase = new PurchaseInfo("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"a.b.c.d\","
                + "\"purchaseState\":1,\"developerPayload\":\"p\",\"purchaseToken\":\"t1\"}", "sig");
        assertEquals("GPA.1", purchase.getOrderId());
        assertEquals("a.b.c.d", purchase.getProductId());
        assertEquals(1, purchase.getPurchaseState());
        assertEquals("p", purchase.getDeveloperPayload());
        assertEquals("t1", purchase.getToken());
        assertEquals("sig", purchase.getSignature());
        // "token" wins over "purchaseToken"; absent keys read empty
        PurchaseInfo tokenFirst = new PurchaseInfo("inapp", "{\"token\":\"t2\",\"purchaseToken\":\"t1\"}", "");
        assertEquals("t2", tokenFirst.getToken());
        assertEquals("", tokenFirst.getOrderId());

        SkuDetails sku = new SkuDetails("inapp", "{\"productId\":\"a.b.c.d\",\"price\":\"$0.99\"}");
        assertEquals("a.b.c.d", sku.getProductId());
        assertEquals("$0.99", sku.getPrice());
        assertEquals("SkuDetails:{\"productId\":\"a.b.c.d\",\"price\":\"$0.99\"}", sku.toString());
        try {
            new SkuDetails("inapp", "not json");
            fail("malformed JSON accepted");
        } catch (JSONException expected) {
        }
    }
}
