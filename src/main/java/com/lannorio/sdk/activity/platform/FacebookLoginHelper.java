package com.lannorio.sdk.activity.platform;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Runs a Facebook login for an activity and hands the outcome to a LoginCallback. The activity
 * forwards its onActivityResult here.
 */
public class FacebookLoginHelper {

    public interface LoginCallback {
        void onSuccess(LoginResult loginResult);

        void onCancel();

        void onError(FacebookException error);
    }

    private final Activity activity;
    private LoginCallback loginCallback;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void login(Activity activity) {
        LoginManager.getInstance().registerCallback(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(loginResult);
                }
            }

            @Override
            public void onCancel() {
                if (loginCallback != null) {
                    loginCallback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (loginCallback != null) {
                    loginCallback.onError(error);
                }
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity == null ? this.activity : activity,
                Arrays.asList("public_profile", "email"));
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
