// Stand-in for the Twitter SDK's TwitterAuthClient. The authorize screen is an intent started for
// result; the answer is read from the result intent: RESULT_OK with "token", "secret",
// "user_name" and, when the user shares it, "email"; anything else fails the authorization.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.AUTHORIZE";
    public static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> cb = callback;
        callback = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            cb.failure(new TwitterException("Authorization failed, request was canceled."));
        } else if (resultCode != Activity.RESULT_OK || data == null || TextUtils.isEmpty(data.getStringExtra("token"))) {
            cb.failure(new TwitterException("Authorize failed."));
        } else {
            cb.success(new Result<TwitterSession>(new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
                    data.getStringExtra("user_name"), data.getStringExtra("email"))));
        }
    }

    public void requestEmail(final TwitterSession session, final Callback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(session.getSharedEmail())) {
                    callback.failure(new TwitterException("Your application may not have access to email addresses or the user may not have an email address."));
                } else {
                    callback.success(new Result<String>(session.getSharedEmail()));
                }
            }
        });
    }
}
