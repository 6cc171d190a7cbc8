package com.lannorio.sdk.base.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareResultReceiverTest {

    private static String toastFor(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void uploadSuccessFailureAndCancelShowTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        String prefix = "com.twitter.sdk.android.tweetcomposer.";
        assertEquals(context.getString(com.lannorio.sdk.activity.R.string.oasisgames_sdk_share_success),
                toastFor(context, new Intent(prefix + "UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", 42L)));
        assertEquals(context.getString(com.lannorio.sdk.activity.R.string.oasisgames_sdk_share_fail),
                toastFor(context, new Intent(prefix + "UPLOAD_FAILURE").putExtra("EXTRA_RETRY_INTENT", new Intent("retry"))));
        assertEquals(context.getString(com.lannorio.sdk.activity.R.string.oasisgames_sdk_share_cancled),
                toastFor(context, new Intent(prefix + "TWEET_COMPOSE_CANCEL")));
    }
}
