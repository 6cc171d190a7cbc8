package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.callback.RequestCallback;
import com.facebook.AccessToken;
import com.lannorio.sdk.base.entity.UserConnectedInfo;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

/**
 * The login page auto login falls back to (extra "uitype": "5" log in again, "8" choose an account,
 * else plain): one button per platform screen, each started for result with its index as request
 * code. A good result logs in through PayService and tells the game as auto login does; a cancel
 * (result 2) or an error stays on the page.
 */
public class OasisSdkLoginActivity extends OasisSdkBaseActivity {

    private static final String[] PLATFORMS = {"facebook", "google", "line", "twitter", "vk"};
    private static final Class<?>[] SCREENS = {OasisSdkLoginByFacebook.class, OasisSdkLoginByGoogle.class,
            OasisSdkLoginByLine.class, OasisSdkLoginByTwitter.class, OasisSdkLoginByVK.class};
    private static final int[] BUTTONS = {R.id.oasisgames_sdk_login_facebook, R.id.oasisgames_sdk_login_google,
            R.id.oasisgames_sdk_login_line, R.id.oasisgames_sdk_login_twitter, R.id.oasisgames_sdk_login_vk};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_login);
        setTitle(R.string.oasisgames_sdk_login_title);
        TextView notice = (TextView) findViewById(R.id.oasisgames_sdk_login_notice);
        String uitype = getIntent().getStringExtra("uitype");
        if ("5".equals(uitype)) {
            notice.setText(R.string.oasisgames_sdk_login_notice_relogin);
        } else if ("8".equals(uitype)) {
            StringBuilder text = new StringBuilder(getString(R.string.oasisgames_sdk_login_notice_history));
            if (SdkCache.userInfo != null && SdkCache.userInfo.recentUserList != null) {
                for (UserConnectedInfo user : SdkCache.userInfo.recentUserList.recentUser) {
                    text.append('\n').append(user.nickname).append(" (").append(user.platform).append(')');
                }
            }
            notice.setText(text);
        } else {
            notice.setText(R.string.oasisgames_sdk_login_notice_select);
        }
        for (int i = 0; i < BUTTONS.length; i++) {
            final int index = i;
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(OasisSdkLoginActivity.this, SCREENS[index]), index);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode < 0 || requestCode >= PLATFORMS.length) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode != 2) {
                SdkUtils.showMessage(this, getString(R.string.oasisgames_sdk_login_result_0));
            }
            return;
        }
        Intent account = data == null ? new Intent() : data;
        // The Facebook screen returns no extras: its account is the SDK's current access token.
        AccessToken facebook = AccessToken.getCurrentAccessToken();
        if (requestCode == 0 && facebook != null) {
            account.putExtra("user_id", facebook.getUserId()).putExtra("token", facebook.getToken());
        }
        setWaitScreen(true);
        PayService.getInstance().loginByPlatform(PLATFORMS[requestCode], extra(account, "user_id", null),
                extra(account, "name", "display_name"), extra(account, "email", null),
                extra(account, "token", "accessToken"), extra(account, "secret", null), new RequestCallback() {
                    @Override
                    public void success(Object data, String code, String response) {
                        setWaitScreen(false);
                        SdkUtils.showMessage(OasisSdkLoginActivity.this, getString(R.string.oasisgames_sdk_login_result_1));
                        if (!SdkUtils.isLoginHandled()) {
                            SdkUtils.saveLoginState();
                            if (SdkCache.gameListener != null) {
                                SdkCache.gameListener.reloadGame(SdkCache.userInfo);
                            }
                        }
                        SdkUtils.onLoginFinished();
                        finish();
                    }

                    @Override
                    public void fail(String code, String message) {
                        setWaitScreen(false);
                        SdkUtils.showMessage(OasisSdkLoginActivity.this,
                                getString(R.string.oasisgames_sdk_common_errorcode_negative_999) + "  " + code);
                    }

                    @Override
                    public void exception(Exception e) {
                        setWaitScreen(false);
                        SdkUtils.showMessage(OasisSdkLoginActivity.this, getString(R.string.oasisgames_sdk_login_notice_autologin_exception));
                    }
                });
    }

    /** The platform screens name the same things differently. */
    private static String extra(Intent data, String name, String otherName) {
        String value = data.getStringExtra(name);
        if (value == null && otherName != null) {
            value = data.getStringExtra(otherName);
        }
        return value == null ? "" : value;
    }

    /** Leaving the page without a login ends the login as failed. */
    @Override
    public void onBackPressed() {
        SdkCache.loginFailed = true;
        DeviceUtils.notifyLoginFail(1, "login cancelled");
        super.onBackPressed();
    }
}
