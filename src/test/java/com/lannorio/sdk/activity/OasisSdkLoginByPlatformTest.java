package com.lannorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lannorio.sdk.SdkTestSupport;
import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each platform login screen started for real, its sign-in SDK's screen (an intent started for
 * result) answered the way that screen would, and the result code and extras it hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class OasisSdkLoginByPlatformTest {

    /** Starts the screen and returns the sign-in intent it started for result. */
    private static ShadowActivity.IntentForResult start(Activity activity, String action) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(action, started.intent.getAction());
        return started;
    }

    /** Answers the sign-in screen and returns the screen's result code. */
    private static int answer(Activity activity, ShadowActivity.IntentForResult started, int code, Intent data) {
        shadowOf(activity).receiveResult(started.intent, code, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void facebookOkCancelError() {
        Activity a = screen(OasisSdkLoginByFacebook.class);
        assertEquals(Activity.RESULT_OK, answer(a, start(a, "com.facebook.LOGIN"), Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "1001")));

        a = screen(OasisSdkLoginByFacebook.class);
        assertEquals(2, answer(a, start(a, "com.facebook.LOGIN"), Activity.RESULT_CANCELED, null));

        a = screen(OasisSdkLoginByFacebook.class);
        assertEquals(1, answer(a, start(a, "com.facebook.LOGIN"), Activity.RESULT_OK,
                new Intent().putExtra("error", "permission denied")));
    }

    @Test
    public void googleAccountCancelErrorNoEmailNoPlayServices() {
        String signIn = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        Activity a = screen(OasisSdkLoginByGoogle.class);
        ShadowActivity.IntentForResult started = start(a, signIn);
        assertEquals(9001, started.requestCode);
        assertEquals("oasis-sdk-web-client.apps.local", started.intent.getStringExtra("server_client_id"));
        assertEquals(Activity.RESULT_OK, answer(a, started, Activity.RESULT_OK, new Intent()
                .putExtra("email", "ana@example.com").putExtra("id_token", "g-token")));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("ana@example.com", result.getStringExtra("name"));
        assertEquals("ana@example.com", result.getStringExtra("email"));
        assertEquals("g-token", result.getStringExtra("token"));

        a = screen(OasisSdkLoginByGoogle.class);
        assertEquals(2, answer(a, start(a, signIn), Activity.RESULT_CANCELED, null));

        a = screen(OasisSdkLoginByGoogle.class);
        assertEquals(4, answer(a, start(a, signIn), Activity.RESULT_OK, new Intent().putExtra("status", 12500)));

        a = screen(OasisSdkLoginByGoogle.class);
        assertEquals(5, answer(a, start(a, signIn), Activity.RESULT_OK,
                new Intent().putExtra("display_name", "Ana").putExtra("id_token", "g-token")));
        assertNull(shadowOf(a).getResultIntent());

        System.setProperty("gms.available", "false");
        try {
            a = screen(OasisSdkLoginByGoogle.class);
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
            assertEquals(3, shadowOf(a).getResultCode());
        } finally {
            System.clearProperty("gms.available");
        }
    }

    @Test
    public void twitterAccountCancelNoEmail() {
        String authorize = "com.twitter.sdk.android.core.AUTHORIZE";
        Activity a = screen(OasisSdkLoginByTwitter.class);
        assertEquals(Activity.RESULT_OK, answer(a, start(a, authorize), Activity.RESULT_OK, new Intent()
                .putExtra("token", "t-token").putExtra("secret", "t-secret").putExtra("user_id", 7L)
                .putExtra("user_name", "").putExtra("email", "bo@example.com")));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("bo@example.com", result.getStringExtra("name"));
        assertEquals("bo@example.com", result.getStringExtra("email"));
        assertEquals("t-token", result.getStringExtra("token"));
        assertEquals("t-secret", result.getStringExtra("secret"));
        assertEquals("t-token", SdkCache.twitterSession.getAuthToken().token);

        a = screen(OasisSdkLoginByTwitter.class);
        assertEquals(2, answer(a, start(a, authorize), Activity.RESULT_CANCELED, null));

        // Authorized but the email is not shared: a failure, with the session kept.
        a = screen(OasisSdkLoginByTwitter.class);
        assertEquals(0, answer(a, start(a, authorize), Activity.RESULT_OK, new Intent()
                .putExtra("token", "t2").putExtra("secret", "s2").putExtra("user_name", "bo")));
        assertEquals("bo", SdkCache.twitterSession.getUserName());
    }

    @Test
    public void lineAccountCancelFailures() {
        String login = "com.linecorp.linesdk.auth.LOGIN";
        Activity a = screen(OasisSdkLoginByLine.class);
        ShadowActivity.IntentForResult started = start(a, login);
        assertEquals("1500000001", started.intent.getStringExtra("channel_id"));
        assertEquals(Activity.RESULT_OK, answer(a, started, Activity.RESULT_OK, new Intent()
                .putExtra("user_id", "U42").putExtra("display_name", "Cho").putExtra("access_token", "l-token")));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("Cho", result.getStringExtra("display_name"));
        assertEquals("U42", result.getStringExtra("user_id"));
        assertEquals("l-token", result.getStringExtra("accessToken"));

        a = screen(OasisSdkLoginByLine.class);
        assertEquals(2, answer(a, start(a, login), Activity.RESULT_CANCELED, null));

        a = screen(OasisSdkLoginByLine.class);
        assertEquals(0, answer(a, start(a, login), Activity.RESULT_OK,
                new Intent().putExtra("response_code", "NETWORK_ERROR").putExtra("error_message", "offline")));

        // A profile without a display name is a failure with no extras.
        a = screen(OasisSdkLoginByLine.class);
        assertEquals(0, answer(a, start(a, login), Activity.RESULT_OK,
                new Intent().putExtra("user_id", "U42").putExtra("access_token", "l-token")));
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void vkAccountCancel() {
        String login = "com.vk.sdk.LOGIN";
        Activity a = screen(OasisSdkLoginByVK.class);
        assertEquals(Activity.RESULT_OK, answer(a, start(a, login), Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "v-token").putExtra("user_id", "77").putExtra("first_name", "Dina")
                .putExtra("last_name", "Ivanova")));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("Dina Ivanova", result.getStringExtra("name"));
        assertEquals("", result.getStringExtra("email"));
        assertEquals("v-token", result.getStringExtra("token"));
        assertEquals("", result.getStringExtra("secret"));

        a = screen(OasisSdkLoginByVK.class);
        assertEquals(0, answer(a, start(a, login), Activity.RESULT_CANCELED, null));
    }

    /** The LINE and VK libraries are not linked (or their ids not set). */
    @Implements(DeviceUtils.class)
    public static class ShadowNoPlatformSdk {
        @Implementation
        public static boolean isLineAvailable() {
            return false;
        }

        @Implementation
        public static boolean isVkAvailable() {
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowNoPlatformSdk.class, instrumentedPackages = "com.lannorio.sdk.base.utils")
    public void lineAndVkUnavailableEndWithOne() {
        for (Class<? extends Activity> type : new Class[]{OasisSdkLoginByLine.class, OasisSdkLoginByVK.class}) {
            Activity a = screen(type);
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            assertTrue(a.isFinishing());
            assertEquals(1, shadowOf(a).getResultCode());
        }
    }

    /**
     * The login page's platform buttons: each opens its real screen, the screen's sign-in SDK
     * answers with an account, and the screen's result logs the page in on the SDK server.
     */
    @Test
    public void loginPageLogsInThroughEachPlatformScreen() throws Exception {
        Object[][] platforms = {
                {"google", "com.google.android.gms.auth.GOOGLE_SIGN_IN", new Intent().putExtra("display_name", "Ana")
                        .putExtra("email", "ana@example.com").putExtra("id_token", "g-1")},
                {"line", "com.linecorp.linesdk.auth.LOGIN", new Intent().putExtra("user_id", "U42")
                        .putExtra("display_name", "Cho").putExtra("access_token", "l-1")},
                {"twitter", "com.twitter.sdk.android.core.AUTHORIZE", new Intent().putExtra("token", "t-1")
                        .putExtra("secret", "s-1").putExtra("user_name", "bo").putExtra("email", "bo@example.com")},
                {"vk", "com.vk.sdk.LOGIN", new Intent().putExtra("access_token", "v-1").putExtra("user_id", "77")
                        .putExtra("first_name", "Dina").putExtra("last_name", "Ivanova")},
                {"facebook", "com.facebook.LOGIN", new Intent().putExtra("access_token", "fb-1").putExtra("user_id", "1001")}};
        for (Object[] platform : platforms) {
            SdkTestSupport.setUp();
            Activity page = screen(OasisSdkLoginActivity.class);
            SdkTestSupport.click(SdkTestSupport.text(page, "oasisgames_sdk_login_" + platform[0]));
            Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
            Activity screen = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            int code = answer(screen, start(screen, (String) platform[1]), Activity.RESULT_OK, (Intent) platform[2]);
            assertEquals(platform[0] + " screen", Activity.RESULT_OK, code);
            shadowOf(page).receiveResult(opened, code, shadowOf(screen).getResultIntent());
            SdkTestSupport.settle();
            assertTrue(platform[0] + " logged in", page.isFinishing());
            assertEquals(platform[0], SdkCache.userInfo.platform);
            assertEquals("login " + SdkCache.userInfo.uid, SdkTestSupport.heard.get(0));
            assertEquals(SdkTestSupport.string("oasisgames_sdk_login_result_1"), ShadowToast.getTextOfLatestToast());
        }
    }
}
