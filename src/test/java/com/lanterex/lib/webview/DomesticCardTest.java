package com.lanterex.lib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.lanterex.PayFlow;
import com.lanterex.lib.model.Bank;
import com.lanterex.lib.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomesticCardTest {
    static final String INVALID = "[S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i ko h\u01a1\u0323p l\u00ea\u0323]";

    /** Opens the bank grid, searches and chooses a bank, then enters the phone number. */
    private static WebView openPaymentPage(PayFlow flow, boolean checkInputs) {
        flow.order(50000);
        PayFlow.click(flow.screen(), "Th\u1ebb thanh to\u00e1n n\u1ed9i \u0111\u1ecba");
        PayFlow.await(() -> PayFlow.first(flow.screen(), GridView.class).getAdapter() != null);
        GridView grid = PayFlow.first(flow.screen(), GridView.class);
        assertEquals(3, grid.getAdapter().getCount());
        PayFlow.type(flow.screen(), "Ti\u0300m ki\u00ea\u0301m", "EAST");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("East Bank", ((Bank) grid.getAdapter().getItem(0)).getBankName());
        grid.performItemClick(null, 0, 0);
        PayFlow.idle();
        View screen = flow.screen();
        assertTrue(PayFlow.texts(screen).contains("East Bank"));
        String[][] checks = {{"", "[Vui lo\u0300ng nh\u00e2\u0323p \u0111\u00e2\u0300y \u0111u\u0309 th\u00f4ng tin]"}, {"091234567", INVALID},
                {"091234567890", INVALID}, {"0712345678", INVALID}, {"01512345678", INVALID}};
        for (int i = 0; checkInputs && i < checks.length; i++) {
            PayFlow.type(screen, "S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i", checks[i][0]);
            PayFlow.click(screen, "Ti\u1ebfp theo");
            assertEquals(checks[i][0], checks[i][1], PayFlow.toast());
        }
        PayFlow.type(screen, "S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i", "0898765432");
        PayFlow.click(screen, "Ti\u1ebfp theo");
        return PayFlow.first(flow.screen(), WebView.class);
    }

    /** Job 4: the grid of type-3 banks and its search, the phone checks, the signed page, and each result. */
    @Test
    public void payOnTheBankPageAndHearEachResult() {
        String[][] results = {{"1", "[model: 1, success: Giao d\u1ecbch th\u00e0nh c\u00f4ng]"},
                {"0", "[model: 0, success: Giao d\u1ecbch \u0111ang x\u1eed l\u00fd]"},
                {"7", "[model: 7, success: Giao d\u1ecbch \u0111ang ch\u1edd duy\u1ec7t]"},
                {"-1", "[model: -1, success: Giao d\u1ecbch th\u1ea5t b\u1ea1i]"},
                {"-99", "[model: -99, success: Giao d\u1ecbch nghi v\u1ea5n, c\u1ea7n check]"}};
        for (String[] result : results) {
            PayFlow flow = new PayFlow();
            try {
                WebView web = openPaymentPage(flow, result[0].equals("1"));
                String order = CommonUtils.loadOrder(flow.home.get(), "KEY_ORDER_MODEL").getOrderCode();
                String sign = CommonUtils.md5("0898765432|50000|0|16||" + order + "|Gold pack|1|SampleStudio|YOUR_SECRET_KEY|");
                assertEquals("https://gateway.example/cong-thanh-toan/PayIB.aspx?customer_mobile=0898765432&amount=50000&website_id=0"
                        + "&customer_email=&bankid=16&order_code=" + order + "&order_des=Gold%20pack&payment_method=1"
                        + "&receiver_acc=SampleStudio&l=vi&wallet=&sign=" + sign + "&device_type=android", shadowOf(web).getLastLoadedUrl());

                PayFlow.navigate(web, "https://gateway.example/cong-thanh-toan/Verify.aspx?camera=on");
                PayFlow.navigate(web, "https://gateway.example/cong-thanh-toan/Otp.aspx?camera=off");
                assertEquals("https://gateway.example/cong-thanh-toan/Otp.aspx?camera=on", shadowOf(web).getLastLoadedUrl());
                assertEquals("[]", flow.events.toString());

                PayFlow.navigate(web, "https://gateway.example/cong-thanh-toan/ResponseIB.aspx?status=" + result[0]);
                assertEquals(result[1], flow.events.toString());
                assertEquals(CommonUtils.md5(order + "|" + result[0] + "|50000|0|YOUR_SECRET_KEY"), flow.model.getSign());
                assertTrue(flow.home.get().isFinishing());
                assertFalse(WebPaymentFragment.newInstance("0898765432").isAdded());
            } finally {
                flow.close();
            }
        }
    }
}
