package com.lannorio.sdk.activity;

import android.app.Activity;

import com.lannorio.sdk.base.list.VerifyButton;
import com.lanterex.PayFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.account;
import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.login;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkPersonalInfoActivityTest {

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
    }

    private static String press(Activity screen, String button, String phone, String code) {
        text(screen, "oasisgames_sdk_personal_info_phone").setText(phone);
        text(screen, "oasisgames_sdk_personal_info_code").setText(code);
        click(text(screen, button));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seconds left that the verify button's countdown shows. */
    private static int secondsLeft(VerifyButton verify) {
        Matcher shown = Pattern.compile("Resend in (\\d+)s").matcher(verify.getText());
        assertTrue(verify.getText().toString(), shown.matches());
        return Integer.parseInt(shown.group(1));
    }

    @Test
    public void bindsThePhoneWithTheCodeTheServerSent() {
        SdkServer.Account account = account();
        login();
        Activity screen = Robolectric.buildActivity(OasisSdkPersonalInfoActivity.class).setup().get();
        VerifyButton verify = (VerifyButton) screen.findViewById(R.id.oasisgames_sdk_personal_info_verify);
        String verifyId = "oasisgames_sdk_personal_info_verify";
        assertEquals(string("oasisgames_sdk_login_notice_23"), press(screen, verifyId, "", ""));
        assertEquals(string("oasisgames_sdk_login_notice_29"), press(screen, verifyId, "555-12", ""));
        assertTrue(verify.isEnabled());

        press(screen, verifyId, "5551234", "");
        String code = SdkServer.codes.get("+1 5551234");
        assertEquals(6, code.length());
        // The countdown runs on a timer of its own: whatever it shows, it shows fewer seconds later.
        int left = secondsLeft(verify);
        assertFalse(verify.isEnabled());
        PayFlow.await(() -> secondsLeft(verify) < left);

        String submitId = "oasisgames_sdk_personal_info_submit";
        assertEquals(string("oasisgames_sdk_login_notice_23"), press(screen, submitId, "", code));
        assertEquals(string("oasisgames_sdk_login_notice_29"), press(screen, submitId, "55x", code));
        assertEquals(string("oasisgames_sdk_verify_code_empty"), press(screen, submitId, "5551234", ""));
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(string("oasisgames_sdk_verify_code_wrong"), press(screen, submitId, "5551234", wrong));
        assertFalse(screen.isFinishing());
        assertEquals(1, account.type);

        assertEquals(string("oasisgames_sdk_bind_success"), press(screen, submitId, "5551234", code));
        assertTrue(screen.isFinishing());
        assertEquals("5551234", account.mobile);
        assertEquals(2, account.type);
        verify.reset();
        assertTrue(verify.isEnabled());
        assertEquals(string("oasisgames_sdk_get_verify_code"), verify.getText().toString());
    }
}
