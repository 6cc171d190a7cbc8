package com.lannorio.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lannorio.sdk.base.utils.SdkCache;
import com.lanterex.PayFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.account;
import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.device;
import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.SdkTestSupport.settle;
import static com.lannorio.sdk.SdkTestSupport.shownDialog;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkAutoLoginUtilsTest {

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
    }

    private static Activity autoLogin() {
        Activity activity = Robolectric.buildActivity(OasisSdkAutoLoginUtils.class).setup().get();
        settle();
        return activity;
    }

    private static SdkServer.Account boundAccount(String email) {
        SdkServer.Account a = account();
        a.loginType = 2;
        a.type = 2;
        a.email = email;
        return a;
    }

    @Test
    public void loginSucceedsCachesTheUserAndTellsTheGameOnce() {
        SdkServer.Account a = boundAccount("player@example.com");
        Activity activity = autoLogin();
        assertEquals(string("oasisgames_sdk_login_result_1"), ShadowToast.getTextOfLatestToast());
        assertEquals(a.uid, SdkCache.userInfo.uid);
        assertEquals(Collections.singletonList("login " + a.uid), heard);
        assertTrue(activity.isFinishing());
        assertNull(shownDialog());
        assertTrue(SdkServer.events.toString().contains("\"event\":\"sdk_login\",\"user\":{\"login_type\":\"2\""));
    }

    @Test
    public void unboundGuestGetsTheBindNoticeAndBothWaysEndTheLogin() {
        Activity activity = autoLogin();
        Dialog dialog = shownDialog();
        assertEquals(string("oasisgames_sdk_login_notice_19"), text(dialog, "oasisgames_sdk_common_dialog_notitle_content").getText().toString());
        assertTrue(heard.isEmpty());
        click(text(dialog, "oasisgames_sdk_common_dialog_notitle_sure"));
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OasisSdkPersonalInfoActivity.class.getName(), bind.getComponent().getClassName());
        shadowOf(activity).receiveResult(bind, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(1, heard.size());

        activity = autoLogin();
        click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_text"));
        assertTrue(activity.isFinishing());
        assertEquals(2, heard.size());
    }

    /** Type 2 without email: the 1st, 3rd and 9th login offer the server's page of the user; closing it ends the login. */
    @Test
    public void personalInfoPageOnTheFirstThirdAndNinthLogin() throws Exception {
        SdkServer.Account a = boundAccount("");
        for (int login = 1; login <= 9; login++) {
            Activity activity = autoLogin();
            boolean notice = login == 1 || login == 3 || login == 9;
            assertEquals("login " + login, notice, shownDialog() != null);
            if (notice) {
                assertEquals(string("oasisgames_sdk_login_notice_addpersonalinfo"),
                        text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_content").getText().toString());
                click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_sure"));
                Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
                Activity page = Robolectric.buildActivity(OasisSdkWebActivity.class, web).setup().get();
                Uri url = Uri.parse(shadowOf(PayFlow.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
                assertEquals("1", url.getQueryParameter("type"));
                assertEquals(a.uid, url.getQueryParameter("uid"));
                // The server answers that address (its token) with the user's own page.
                try (InputStream in = new URL(url.toString()).openStream()) {
                    assertTrue(new String(in.readAllBytes(), "UTF-8").contains(a.nickname));
                }
                assertEquals(login - 1, heard.size());
                page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                assertTrue(page.isFinishing());
                shadowOf(activity).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            }
            assertTrue(activity.isFinishing());
            assertEquals(Collections.nCopies(login, "login " + a.uid), heard);
        }
    }

    private static Intent nextScreen(Activity activity) {
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void restrictedAccountsGoToFeedbackAndLostSessionsToTheLoginPage() {
        SdkServer.Account a = account();
        a.banned = true;
        Intent next = nextScreen(autoLogin());
        assertEquals(OasisSdkSuggestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-13", next.getStringExtra("error"));
        a.banned = false;

        device().sessionExpired = true;
        next = nextScreen(autoLogin());
        assertEquals(OasisSdkLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("uitype"));
        device().sessionExpired = false;
        device().current = null;
        assertEquals("8", nextScreen(autoLogin()).getStringExtra("uitype"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void failureDialogRetriesOrGivesUpAndNetworkFailureOffersRetry() {
        SdkServer.Account a = boundAccount("player@example.com");
        device().sessionExpired = true;
        device().recent.clear();
        Activity activity = autoLogin();
        assertEquals(string("oasisgames_sdk_login_notice_autologin_fail"),
                text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_content").getText().toString());
        device().sessionExpired = false;
        click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_sure"));
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("login " + a.uid), heard);

        a.needRelogin = true;
        a.loginType = 3;
        activity = autoLogin();
        assertEquals(string("oasisgames_sdk_login_notice_autologin_fail_btn"),
                text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_sure").getText().toString());
        click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_sure"));
        assertEquals("0", nextScreen(activity).getStringExtra("uitype"));
        activity = autoLogin();
        click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_text"));
        assertTrue(activity.isFinishing());
        assertTrue(SdkCache.loginFailed);
        assertEquals(Arrays.asList("login " + a.uid, "fail 1"), heard);

        a.needRelogin = false;
        String url = System.getProperty("sdk.server.url");
        System.setProperty("sdk.server.url", "http://127.0.0.1:1/");
        try {
            activity = autoLogin();
        } finally {
            if (url == null) {
                System.clearProperty("sdk.server.url");
            } else {
                System.setProperty("sdk.server.url", url);
            }
        }
        assertEquals(string("oasisgames_sdk_login_notice_autologin_exception"),
                text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_content").getText().toString());
        assertFalse(activity.isFinishing());
        click(text(shownDialog(), "oasisgames_sdk_common_dialog_notitle_sure"));
        assertTrue(activity.isFinishing());
        assertEquals(3, heard.size());
    }
}
