package com.lanterex.lib.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanterex.PayFlow;
import com.lanterex.lib.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectedCardTest {
    static final String CODE = "M\u00e3 x\u00e1c th\u1ef1c";
    static final String FILL = "[Vui lo\u0300ng nh\u00e2\u0323p \u0111\u00e2\u0300y \u0111u\u0309 th\u00f4ng tin]";
    static final String PAID = "[success: Giao d\u1ecbch th\u00e0nh c\u00f4ng, model: 1]";
    private PayFlow flow;

    @After
    public void close() {
        GatewayServer.setPaid(false);
        flow.close();
    }

    /** Signs in to the wallet, switches to the connected card, loads the cards and chooses one in the dialog. */
    private void chooseCard(int position) {
        flow = new PayFlow();
        flow.order(12000);
        PayFlow.click(flow.screen(), EWalletTest.WALLET);
        EWalletTest.signIn(flow, "0912345678", "123456");
        PayFlow.click(flow.screen(), "Thanh to\u00e1n b\u1eb1ng s\u1ed1 d\u01b0");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PayFlow.idle();
        PayFlow.click(flow.screen(), EWalletTest.PAY);
        assertEquals("[B\u1ea1n ch\u01b0a ch\u1ecdn v\u00ed \u0111\u1ef1ng th\u1ebb]", PayFlow.toast());

        PayFlow.send(flow.screen(), "Ha\u0303y cho\u0323n the\u0309");
        Dialog cards = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((android.view.ViewGroup) PayFlow.find(cards.getWindow().getDecorView(), "V\u00ed \u0111\u1ef1ng th\u1ebb", false)
                .getParent().getParent()).getChildAt(1);
        assertEquals(3, list.getAdapter().getCount());
        List<String> row = PayFlow.texts(list.getAdapter().getView(position, null, list));
        assertEquals(row, PayFlow.texts(list.getAdapter().getView(position, list.getAdapter().getView((position + 1) % 3, null, list), list)));
        list.performItemClick(null, position, position);
        PayFlow.idle();
        assertTrue(row.toString(), PayFlow.texts(flow.screen()).contains("Th\u1ebb " + CommonUtils.formatWithSpaces(row.get(1).split(": ")[1])));
        PayFlow.click(flow.screen(), EWalletTest.PAY);
    }

    /** Enters the code and pays: unpaid first, then paid once the test sets it. */
    static void payWithCode(PayFlow flow) {
        PayFlow.click(flow.screen(), EWalletTest.PAY);
        assertEquals(FILL, PayFlow.toast());
        PayFlow.type(flow.screen(), CODE, "246810");
        PayFlow.send(flow.screen(), EWalletTest.PAY);
        assertEquals(EWalletTest.UNPAID, PayFlow.toast());
        GatewayServer.setPaid(true);
        PayFlow.send(flow.screen(), EWalletTest.PAY);
        assertEquals(PAID, flow.events.toString());
        assertEquals(12000, flow.model.getAmount());
        assertTrue(flow.home.get().isFinishing());
    }

    /** Job 3: bank 9 goes through VerifyBankFragment and PayBankFragment. */
    @Test
    public void bankNineCard() {
        chooseCard(0);
        View screen = flow.screen();
        assertTrue(PayFlow.texts(screen).containsAll(Arrays.asList("12.000 VN\u0110", "S\u1ed1 th\u1ebb", "NGUYEN VAN A", "9704 0000 1111 2222")));
        PayFlow.click(screen, EWalletTest.PAY);
        assertEquals(FILL, PayFlow.toast());
        assertEquals("S\u1ed1 th\u1ebb, S\u1ed1 t\u00e0i kho\u1ea3n, M\u00e3 kh\u00e1ch h\u00e0ng",
                new BankPayLayout(flow.home.get()).accountNumberText.getText().toString());
        PayFlow.type(screen, "M\u1eadt kh\u1ea9u", "bank-password");
        PayFlow.send(screen, EWalletTest.PAY);
        payWithCode(flow);
    }

    /** Job 3: other banks go through BankPayVerifyFragment and BankPayConfirmFragment. */
    @Test
    public void otherBankCard() {
        chooseCard(1);
        View screen = flow.screen();
        assertTrue(PayFlow.texts(screen).containsAll(Arrays.asList("12.000 VN\u0110", "NGUYEN VAN A", "9704 0000 3333 4444", "07/2020", "05|SMS")));
        PayFlow.send(screen, EWalletTest.PAY);
        assertTrue(PayFlow.texts(screen).contains("07/2020"));
        payWithCode(flow);
        assertFalse(BankPayConfirmFragment.newInstance("", "", "", "").isAdded());
    }

    /** Job 3: a type-3 card pays on the gateway's web page, signed; its result reaches the caller. */
    @Test
    public void typeThreeCardOnTheWebPage() {
        chooseCard(2);
        WebView web = PayFlow.first(flow.screen(), WebView.class);
        String order = CommonUtils.loadOrder(flow.home.get(), "KEY_ORDER_MODEL").getOrderCode();
        String sign = CommonUtils.md5("0912345678|12000|0|15||" + order + "|Gold pack|1|SampleStudio|PAYGATE_SIGN_KEY|15");
        assertEquals("https://payment.example/cong-thanh-toan/PayIB.aspx?customer_mobile=0912345678&amount=12000&website_id=0"
                + "&customer_email=&bankid=15&order_code=" + order + "&order_des=Gold%20pack&payment_method=1&receiver_acc=SampleStudio"
                + "&l=vi&wallet=15&sign=" + sign + "&device_type=android", shadowOf(web).getLastLoadedUrl());
        PayFlow.navigate(web, "https://payment.example/cong-thanh-toan/ResponseIB.aspx?status=1");
        assertEquals("[model: 1, success: Giao d\u1ecbch th\u00e0nh c\u00f4ng]", flow.events.toString());
        assertTrue(flow.home.get().isFinishing());
        assertFalse(BankPaymentWebFragment.newInstance("0912345678").isAdded());
    }

    /** BankAccountCallback: a wallet without connected cards is told so, and no list opens. */
    @Test
    public void walletWithoutCards() {
        flow = new PayFlow();
        flow.order(500);
        PayFlow.click(flow.screen(), EWalletTest.WALLET);
        EWalletTest.signIn(flow, "0922222222", "123456");
        PayFlow.click(flow.screen(), "Thanh to\u00e1n b\u1eb1ng s\u1ed1 d\u01b0");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PayFlow.idle();
        PayFlow.send(flow.screen(), "Ha\u0303y cho\u0323n the\u0309");
        assertEquals("[Ba\u0323n ch\u01b0a co\u0301 the\u0309 g\u0103\u0301n k\u00ea\u0301t]", PayFlow.toast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }
}
