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
        // "token" wins over "purchaseToken", which stands in when "token" is absent; absent keys read empty
        PurchaseInfo purchase = new PurchaseInfo("inapp", "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\"}", "sig");
        assertEquals("t1", purchase.getToken());
        PurchaseInfo tokenFirst = new PurchaseInfo("inapp", "{\"token\":\"t2\",\"purchaseToken\":\"t1\"}", "");
        assertEquals("t2", tokenFirst.getToken());
        assertEquals("", tokenFirst.getOrderId());

        try {
            new SkuDetails("inapp", "not json");
            fail("malformed JSON accepted");
        } catch (JSONException expected) {
        }
    }
}
