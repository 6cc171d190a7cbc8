/*
 * Authorizes with Twitter and returns the user name, email, token and secret to the caller.
 * onCreate starts the authorization. On success the session is stored in SdkCache and a second
 * request fetches the email, and the activity ends with RESULT_OK only when that request also
 * succeeds. The cancelled flag links onActivityResult to the authorization failure callback, which
 * returns 2 for a cancel and 0 otherwise.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannorio.sdk.base.utils.SdkCache;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class OasisSdkLoginByTwitter extends OasisSdkBaseActivity {

    private final String TAG = "OasisSdkLoginByTwitter";
    TwitterAuthClient authClient = null;
    /**
     * Set from the most recent forwarded activity result and read only by the authorization
     * failure callback.
     */
    boolean cancelled = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWaitScreen(true);
        authClient = new TwitterAuthClient();
        authClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                final TwitterSession session = twitterSessionResult.data;
                SdkCache.twitterSession = twitterSessionResult.data;
                authClient.requestEmail(twitterSessionResult.data, new Callback<String>() {
                    @Override
                    public void success(Result<String> emailResult) {
                        Intent intent = new Intent();
                        // An empty user name falls back to the fetched email.
                        intent.putExtra("name", TextUtils.isEmpty(session.getUserName()) ? emailResult.data : session.getUserName());
                        intent.putExtra("email", emailResult.data);
                        intent.putExtra("token", session.getAuthToken().token);
                        intent.putExtra("secret", session.getAuthToken().secret);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        exception.printStackTrace();
                        // The session is already stored in SdkCache even though this path returns
                        // 0.
                        setResult(0);
                        finish();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                exception.printStackTrace();
                if (cancelled) {
                    setResult(2);
                } else {
                    setResult(0);
                }
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set before the result is forwarded, so a failure reported from that result
        // can see whether the user cancelled.
        if (resultCode == Activity.RESULT_CANCELED) {
            cancelled = true;
        } else {
            cancelled = false;
        }
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

}
