package com.lannorio.sdk.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.lannorio.sdk.base.utils.CryptoUtils;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.account;
import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.login;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkLoginResetActivityTest {

    private SdkServer.Account account;

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
        account = account();
    }

    private Activity resetScreen(String lastChange) {
        account.lastChangePwdTime = lastChange;
        login();
        return Robolectric.buildActivity(OasisSdkLoginResetActivity.class).setup().get();
    }

    private static String submit(Activity screen, String password, String repassword) {
        text(screen, "oasisgames_sdk_login_reset_pw").setText(password);
        text(screen, "oasisgames_sdk_login_reset_repw").setText(repassword);
        click(text(screen, "oasisgames_sdk_login_reset_submit"));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forcedResetRefusesBackChecksInputAndChangesThePassword() {
        Activity screen = resetScreen("0");
        assertEquals(View.GONE, text(screen, "oasisgames_sdk_login_reset_jump").getVisibility());
        assertEquals(0, screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(string("oasisgames_sdk_login_reset_notice_2"), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        assertEquals(string("oasisgames_sdk_modify_5"), submit(screen, "  ", ""));
        assertEquals(string("oasisgames_sdk_login_password_notice_error"), submit(screen, "abc12", "abc12"));
        assertEquals(string("oasisgames_sdk_login_password_notice_error"), submit(screen, "abcdefghij0123456789x", "x"));
        assertEquals(string("oasisgames_sdk_login_password_notice_error3"), submit(screen, "abc 1234", "abc 1234"));
        assertEquals(string("oasisgames_sdk_modify_6"), submit(screen, "secret12", "secret13"));
        account.password = CryptoUtils.encode("secret12");
        assertEquals(string("oasisgames_sdk_modify_8"), submit(screen, "secret12", "secret12"));
        String token = SdkCache.userInfo.token;
        SdkCache.userInfo.token = "stale";
        assertEquals(string("oasisgames_sdk_common_errorcode_negative_999") + "  -2", submit(screen, "newpass99", "newpass99"));
        assertFalse(screen.isFinishing());

        SdkCache.userInfo.token = token;
        assertEquals(string("oasisgames_sdk_modify_7"), submit(screen, "newpass99", "newpass99"));
        assertTrue(screen.isFinishing());
        assertEquals(CryptoUtils.encode("newpass99"), account.password);
        assertNotEquals("0", account.lastChangePwdTime);
    }

    @Test
    public void optionalResetCanBeSkipped() {
        Activity screen = resetScreen("1");
        assertEquals(View.VISIBLE, text(screen, "oasisgames_sdk_login_reset_jump").getVisibility());
        click(text(screen, "oasisgames_sdk_login_reset_jump"));
        assertTrue(screen.isFinishing());
        assertEquals("1", account.lastChangePwdTime);

        screen = resetScreen("1");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
