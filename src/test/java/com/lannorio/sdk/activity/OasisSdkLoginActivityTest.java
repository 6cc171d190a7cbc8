package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.SdkTestSupport.settle;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkLoginActivityTest {

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
    }

    private static Intent press(Activity page, String button, Class<?> screen) {
        click(text(page, button));
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aGoodPlatformResultLogsInAndTellsTheGame() {
        Activity page = Robolectric.buildActivity(OasisSdkLoginActivity.class,
                new Intent().putExtra("uitype", "5")).setup().get();
        assertEquals(string("oasisgames_sdk_login_notice_relogin"), text(page, "oasisgames_sdk_login_notice").getText().toString());
        Intent google = press(page, "oasisgames_sdk_login_google", OasisSdkLoginByGoogle.class);
        shadowOf(page).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("name", "Ann")
                .putExtra("email", "ann@example.com").putExtra("token", "id-token-1"));
        settle();
        assertEquals("google", SdkCache.userInfo.platform);
        assertEquals("Ann", SdkCache.userInfo.oasnickname);
        assertEquals(Collections.singletonList("login " + SdkCache.userInfo.uid), heard);
        assertEquals(string("oasisgames_sdk_login_result_1"), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreenAndCancelOrErrorStayOnThePage() {
        Activity page = Robolectric.buildActivity(OasisSdkLoginActivity.class).setup().get();
        press(page, "oasisgames_sdk_login_facebook", OasisSdkLoginByFacebook.class);
        press(page, "oasisgames_sdk_login_google", OasisSdkLoginByGoogle.class);
        press(page, "oasisgames_sdk_login_twitter", OasisSdkLoginByTwitter.class);
        press(page, "oasisgames_sdk_login_vk", OasisSdkLoginByVK.class);
        Intent line = press(page, "oasisgames_sdk_login_line", OasisSdkLoginByLine.class);
        shadowOf(page).receiveResult(line, 2, null);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(page).receiveResult(line, 0, null);
        settle();
        assertEquals(string("oasisgames_sdk_login_result_0"), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(SdkCache.userInfo);

        shadowOf(page).receiveResult(line, Activity.RESULT_OK, new Intent().putExtra("display_name", "Bo")
                .putExtra("user_id", "U123").putExtra("accessToken", "line-token"));
        settle();
        assertEquals("line", SdkCache.userInfo.platform);
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(OasisSdkLoginActivity.class).setup().get();
        Intent facebook = press(page, "oasisgames_sdk_login_facebook", OasisSdkLoginByFacebook.class);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "F42"));
        shadowOf(page).receiveResult(facebook, Activity.RESULT_OK, null);
        settle();
        AccessToken.setCurrentAccessToken(null);
        assertEquals("facebook", SdkCache.userInfo.platform);
        assertEquals("F42", SdkCache.userInfo.oasnickname);
        assertEquals(2, heard.size());

        page = Robolectric.buildActivity(OasisSdkLoginActivity.class).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(SdkCache.loginFailed);
        assertEquals("fail 1", heard.get(heard.size() - 1));
    }
}
