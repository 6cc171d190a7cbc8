package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;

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

    /** The page for a lost session asks to log in again; a cancel stays silent, an error tells so; back fails the login. */
    @Test
    public void reloginNoticeCancelAndErrorStayOnThePageAndBackFailsTheLogin() {
        Activity page = Robolectric.buildActivity(OasisSdkLoginActivity.class,
                new Intent().putExtra("uitype", "5")).setup().get();
        assertEquals(string("oasisgames_sdk_login_notice_relogin"), text(page, "oasisgames_sdk_login_notice").getText().toString());
        click(text(page, "oasisgames_sdk_login_line"));
        Intent line = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(line, 2, null);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(page).receiveResult(line, 0, null);
        settle();
        assertEquals(string("oasisgames_sdk_login_result_0"), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(SdkCache.userInfo);

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(SdkCache.loginFailed);
        assertEquals(Collections.singletonList("fail 1"), heard);
    }
}
