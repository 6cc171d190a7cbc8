package com.lannorio.sdk.activity;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.shownDialog;
import static com.lannorio.sdk.SdkTestSupport.string;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkSuggestionActivityTest {

    private Activity screen;

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
        screen = Robolectric.buildActivity(OasisSdkSuggestionActivity.class).setup().get();
    }

    private String send(String email, String text) {
        text(screen, "oasisgames_sdk_feedback_view_email").setText(email);
        text(screen, "oasisgames_sdk_feedback_view_discrip").setText(text);
        click(text(screen, "oasisgames_sdk_feedback_view_submit"));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentAndTheDialogClosesTheScreen() {
        int before = SdkServer.feedbacks.size();
        assertNull(send("ann@example.com", "The shop does not open."));
        Dialog dialog = shownDialog();
        assertEquals(string("oasisgames_sdk_feedback_submit_success"),
                text(dialog, "oasisgames_sdk_common_dialog_notitle_content").getText().toString());
        assertEquals("The shop does not open.", SdkServer.feedbacks.get(before).get("content"));
        assertFalse(screen.isFinishing());
        click(text(dialog, "oasisgames_sdk_common_dialog_notitle_sure"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badEmailEmptyTextAndServerFailure() {
        assertEquals(string("oasisgames_sdk_feedback_submit_error_email"), send("ann@example", ""));
        assertEquals(string("oasisgames_sdk_feedback_submit_error_descrip"), send("ann@example.com", ""));
        StringBuilder tooLong = new StringBuilder();
        while (tooLong.length() <= 1000) {
            tooLong.append("slow ");
        }
        assertEquals(string("oasisgames_sdk_login_notice_autologin_exception"), send("ann@example.com", tooLong.toString()));
        assertNull(shownDialog());
        assertFalse(screen.isFinishing());
    }
}
