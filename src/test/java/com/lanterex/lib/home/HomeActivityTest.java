package com.lanterex.lib.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanterex.PayFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final PayFlow flow = new PayFlow();

    @After
    public void close() {
        flow.close();
    }

    /** Job 1: the gateway creates the order, HomeActivity shows it and the ways to pay; a refused order ends in paymentError. */
    @Test
    public void createOrderShowsTheOrderOrReportsTheRefusal() {
        flow.order(20000);
        List<String> texts = PayFlow.texts(flow.screen());
        assertTrue(texts.toString(), texts.get(texts.indexOf("M\u00e3 giao d\u1ecbch:") + 1).startsWith("LX"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("20.000 VND", "V\u00ed \u0111i\u1ec7n t\u1eed VTC PAY",
                "Mi\u1ec5n ph\u00ed", "Th\u1ebb thanh to\u00e1n n\u1ed9i \u0111\u1ecba", "C\u00f3 ph\u00ed")));
        assertFalse(texts.contains("Th\u1ebb thanh to\u00e1n qu\u1ed1c t\u1ebf"));
        assertTrue(flow.events.isEmpty());

        PayFlow refused = new PayFlow();
        assertNull(refused.order(0));
        assertEquals(Arrays.asList("error: S\u1ed1 ti\u1ec1n kh\u00f4ng h\u1ee3p l\u1ec7"), refused.events);
    }

    /** Job 5: back on the first screen asks; "no" stays, "yes" reports the cancellation and closes. */
    @Test
    public void backOnTheFirstScreenAsksToCancel() {
        HomeActivity home = flow.order(15000);
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n h\u1ee7y giao d\u1ecbch n\u00e0y ko?",
                org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        PayFlow.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        PayFlow.click(flow.screen(), "V\u00ed \u0111i\u1ec7n t\u1eed VTC PAY");
        home.onBackPressed();
        assertTrue(flow.events.isEmpty());

        assertTrue(PayFlow.texts(flow.screen()).contains("15.000 VND"));

        // The header bar goes back too; on the first screen it asks
        PayFlow.click(flow.screen(), "CH\u1eccN PH\u01af\u01a0NG TH\u1ee8C THANH TO\u00c1N");
        PayFlow.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("error: Giao di\u0323ch \u0111a\u0303 \u0111\u01b0\u01a1\u0323c hu\u0309y"), flow.events);
        assertTrue(home.isFinishing());
    }
}
