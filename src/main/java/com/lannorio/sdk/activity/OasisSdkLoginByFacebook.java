/*
 * Runs a Facebook login and closes with a result code for the calling activity: RESULT_OK on
 * success, 2 on cancel and 1 on error, with no extras attached. onCreate builds the helper,
 * registers a listener, calls the helper's static logout and then starts login. The helper's
 * outcome arrives through onActivityResult and is passed to that listener, which sets the result
 * and finishes the activity.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lannorio.sdk.activity.platform.FacebookLoginHelper;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.lang.ref.WeakReference;

public class OasisSdkLoginByFacebook extends OasisSdkBaseActivity {
    private final String TAG = "OasisSdkLoginByFragmentFacebook";
    private FacebookLoginHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new FacebookLoginHelper(this);
        // The listener is registered before login is started, so the helper has a callback in
        // place when it reports the outcome.
        loginHelper.setLoginCallback(new FacebookLoginListener(this));
        FacebookLoginHelper.logout();
        loginHelper.login(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginHelper != null) {
            // Hands every activity result to the helper, which is how the listener's onSuccess,
            // onCancel or onError gets reached.
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    static class FacebookLoginListener implements FacebookLoginHelper.LoginCallback {
        /**
         * Held weakly so that a pending login callback does not keep a finished activity in
         * memory.
         */
        private WeakReference<OasisSdkLoginByFacebook> mOuter;

        public FacebookLoginListener(OasisSdkLoginByFacebook activity) {
            mOuter = new WeakReference<OasisSdkLoginByFacebook>(activity);
        }

        @Override
        public void onSuccess(LoginResult loginResult) {

            SdkUtils.logInfo("123","============FB login onSuccess()");
            mOuter.get().setResult(Activity.RESULT_OK);
            mOuter.get().finish();
        }

        @Override
        public void onCancel() {
            SdkUtils.logInfo("123","============FB login onCancel()");
            mOuter.get().setResult(2);
            mOuter.get().finish();
        }

        @Override
        public void onError(FacebookException error) {
            SdkUtils.logInfo("123","============FB login onError()");
            error.printStackTrace();
            mOuter.get().setResult(1);
            mOuter.get().finish();
        }



    }
}
