package com.lanterex.lib.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanterex.PayFlow;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class EWalletTest {
    static final String WALLET = "V\u00ed \u0111i\u1ec7n t\u1eed VTC PAY";
    static final String LOGIN = "\u0110\u0102NG NH\u00c2\u0323P";
    static final String PAY = "THANH TOA\u0301N ";
    static final String UNPAID = "[Giao d\u1ecbch ch\u01b0a \u0111\u01b0\u1ee3c thanh to\u00e1n]";
    private final PayFlow flow = new PayFlow();

    @After
    public void close() {
        GatewayServer.setPaid(false);
        flow.close();
    }

    /** Signs in on the wallet screen and waits for the gateway's answer. */
    static void signIn(PayFlow flow, String phone, String password) {
        View screen = flow.screen();
        PayFlow.type(screen, "S\u1ed1 t\u00e0i kho\u1ea3n", phone);
        PayFlow.type(screen, "M\u1eadt kh\u1ea9u", password);
        PayFlow.send(screen, LOGIN);
    }

    static void pay(PayFlow flow) {
        PayFlow.send(flow.screen(), PAY);
    }

    /** The balance the signed-in wallet screen shows ("500.000 VND"). */
    private static int balance(PayFlow flow) {
        for (String text : PayFlow.texts(flow.screen())) {
            if (text.matches("[0-9.]+ VND")) {
                return Integer.parseInt(text.replaceAll("\\D", ""));
            }
        }
        throw new AssertionError("no balance in " + PayFlow.texts(flow.screen()));
    }

    /** Job 2: wrong password and inactive account refused, the balance, the unpaid answer, then paid. */
    @Test
    public void signInSeeTheBalanceAndPay() {
        HomeActivity home = flow.order(30000);
        PayFlow.click(flow.screen(), WALLET);
        signIn(flow, "0912 345 678", "654321");
        assertEquals("[M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang]", PayFlow.toast());
        signIn(flow, "0911111111", "123456");
        assertEquals("[Ta\u0300i khoa\u0309n cu\u0309a ba\u0323n ch\u01b0a \u0111\u01b0\u01a1\u0323c ki\u0301ch hoa\u0323t]", PayFlow.toast());

        signIn(flow, "0912345678", "123456");
        assertTrue(PayFlow.texts(flow.screen()).toString(), PayFlow.texts(flow.screen()).contains("091 234 5678"));
        int before = balance(flow);
        pay(flow);
        assertEquals(UNPAID, PayFlow.toast());
        assertTrue(flow.events.isEmpty());

        GatewayServer.setPaid(true);
        pay(flow);
        assertEquals(Arrays.asList("success: Giao d\u1ecbch th\u00e0nh c\u00f4ng", "model: 1"), flow.events);
        String orderCode = flow.model.getOrderCode();
        assertTrue(orderCode.startsWith("LX"));
        assertEquals(30000, flow.model.getAmount());
        assertEquals(0, flow.model.getWebsiteId());
        assertEquals(CommonUtils.md5(orderCode + "|1|30000|0|MERCHANT_SIGN_KEY"), flow.model.getSign());
        assertTrue(home.isFinishing());

        // The payment came off the wallet: the next sign-in shows the balance less 30.000.
        flow.close();
        flow.events.clear();
        flow.order(10000);
        PayFlow.click(flow.screen(), WALLET);
        signIn(flow, "0912345678", "123456");
        assertEquals(before - 30000, balance(flow));
    }

    /** Job 2: the -900 answer opens the code screen; its resend and pay, for the ODP, matrix and app kinds. */
    @Test
    public void codeScreenOfEachKind() {
        String[][] kinds = {{"0987654321", "ODP SMS", "Nh\u00e2\u0323n la\u0323i"}, {"01234567890", "OTP Ma tr\u1eadn", " | \u0110\u1ed5i m\u00e3"},
                {"0898765432", "OTP APP", null}};
        for (String[] kind : kinds) {
            PayFlow kindFlow = new PayFlow();
            try {
                kindFlow.order(12000);
                PayFlow.click(kindFlow.screen(), WALLET);
                signIn(kindFlow, kind[0], "123456");
                pay(kindFlow);
                View screen = kindFlow.screen();
                assertTrue(kind[1], PayFlow.find(screen, kind[1], true) != null);
                String first = GatewayServer.sentCode(kind[0]);
                if (kind[2] != null) {
                    String cells = PayFlow.texts(screen).toString();
                    PayFlow.send(screen, kind[2]);
                    assertNotEquals(first, GatewayServer.sentCode(kind[0]));
                    if (kind[0].startsWith("012")) {
                        assertEquals("[\u0110a\u0303 g\u01b0\u0309i la\u0323i ma\u0303 OTP ma tr\u1eadn]", PayFlow.toast());
                        assertNotEquals(cells, PayFlow.texts(screen).toString());
                    }
                }
                PayFlow.type(screen, kind[1], "000000".equals(GatewayServer.sentCode(kind[0])) ? "111111" : "000000");
                pay(kindFlow);
                assertEquals("[M\u00e3 x\u00e1c th\u1ef1c kh\u00f4ng \u0111\u00fang]", PayFlow.toast());
                PayFlow.type(screen, kind[1], GatewayServer.sentCode(kind[0]));
                pay(kindFlow);
                assertEquals(UNPAID, PayFlow.toast());
                GatewayServer.setPaid(true);
                pay(kindFlow);
                GatewayServer.setPaid(false);
                assertEquals(Arrays.asList("success: Giao d\u1ecbch th\u00e0nh c\u00f4ng", "model: 1"), kindFlow.events);
                assertFalse(kindFlow.home.get().isDestroyed());
            } finally {
                kindFlow.close();
            }
        }
    }

    /** AccountSubmitListener: empty fields, length and prefix are refused without asking the gateway; good numbers are sent. */
    @Test
    public void signInChecks() {
        flow.order(10000);
        PayFlow.click(flow.screen(), WALLET);
        String fill = "[Vui lo\u0300ng nh\u00e2\u0323p \u0111\u00e2\u0300y \u0111u\u0309 th\u00f4ng tin]";
        String invalid = "[S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i ko h\u01a1\u0323p l\u00ea\u0323]";
        String[][] refused = {{"", "123456", fill}, {"0912345678", "", fill}, {"091234567", "123456", invalid},
                {"091234567890", "123456", invalid}, {"0712345678", "123456", invalid}, {"01512345678", "123456", invalid}};
        for (String[] input : refused) {
            PayFlow.type(flow.screen(), "S\u1ed1 t\u00e0i kho\u1ea3n", input[0]);
            PayFlow.type(flow.screen(), "M\u1eadt kh\u1ea9u", input[1]);
            PayFlow.click(flow.screen(), LOGIN);
            assertEquals(input[0], input[2], PayFlow.toast());
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
        for (String phone : new String[] {"0812345678", "01612345678"}) {
            signIn(flow, phone, "123456");
            assertEquals(phone, "[T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i]", PayFlow.toast());
        }
    }
}
