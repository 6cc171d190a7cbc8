/*
 * Runs an automatic login as soon as the activity is created and routes the result to a follow-up
 * screen. onCreate calls loginByAuto, which clears the cached user and stored user info, then
 * passes a LoginCallback to PayService.autoLogin. On success the callback reports analytics and
 * saves login state. It then shows a bind prompt, shows an add-personal-info prompt when the login
 * count is a power of three, or goes straight to finishAutoLogin. On failure it hands off to the
 * login or suggestion activity by error code, or shows a dialog whose dismiss handler retries,
 * opens the login selector or reports failure. Both prompts end in onActivityResult, which matches
 * on personalInfoRequestCode.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.lannorio.sdk.base.report.PayEventReporter;
import com.lannorio.sdk.base.entity.PhoneInfo;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;
import com.lannorio.sdk.base.utils.ThirdLoginUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OasisSdkAutoLoginUtils extends OasisSdkBaseActivity {

    private String TAG = OasisSdkAutoLoginUtils.class.getSimpleName();
    // 登录次数为3的幂时提示完善账号
    int[] pow = {1, 3, 9, 27, 81, 243, 729, 2187, 6561, 19683, 59049, 177147, 531441, 1594323, 4782969};
    /**
     * Request code for both prompt activities; onActivityResult treats any result carrying it,
     * whatever the resultCode, as the end of login.
     */
    private final int personalInfoRequestCode = 1000;
    /**
     * Values for the atype argument of showAutoLoginExceptionHandler: -1 for a request exception,
     * 0 for a failure reported by the server, 1 for the case whose dismiss reports failure code 2.
     */
    private final int UITYPE_PAGEAUTOLOGIN = -1;
    private final int UITYPE_PAGELOGINSELECT = 0;
    private final int UITYPE_PAGELOGININPUT = 1;
    private final int UITYPE_PAGEREGIST = 2;
    private final int UITYPE_FACEBOOK = 3;
    private final int UITYPE_CHANGEUSER = 4;
    private final int UITYPE_NOTICE_CONFIRM = 5;
    private final int UITYPE_NOTICE_ERROR = 6;
    private final int UITYPE_NOTICE_TOLOGININPUT = 7;
    private final int UITYPE_HISTORY_ACCOUNTS = 8;
    private final int UITYPE_CHANGEUSER_HISTORY_ACCOUNTS_LOAD = 9;
    Activity activity;
    /**
     * Set to true by the secondary dialog button and to false by the main one; the dismiss
     * listener reads it to choose between giving up and the retry or redirect branch, then resets
     * it.
     */
    boolean showAutoLoginExceptionHandlerFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous listeners and LoginCallback can start activities and
        // check isFinishing on it.
        activity = this;
        loginByAuto();
    }

    public void loginByAuto() {
        // Every path in LoginCallback hides the wait screen again before it shows a dialog or
        // leaves.
        setWaitScreen(true);
        // Drops any earlier user so the SdkCache.userInfo checks in the callback cannot see a user
        // left over from a previous login.
        if (SdkCache.userInfo != null) {
            SdkCache.userInfo = null;
        }
        SdkUtils.putPreference("currentuserinfos", "");
        DeviceUtils.trackStep("sdk_track_step2");
        PayService.getInstance().autoLogin(new LoginCallback());
    }

    /**
     * atype picks the message. loginType only matters for PAGELOGINSELECT: with 1 the dialog keeps
     * the exception button text and dismissing retries; with any other value it shows the fail
     * button text and opens the login selector. For example, fail() with error "-5" and loginType
     * 2 leads to OasisSdkLoginActivity with uitype "0".
     */
    private void showAutoLoginExceptionHandler(int atype, int loginType) {
        // Skips the dialog when the activity is gone or closing, because a window cannot be shown
        // for a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() must come before setContentView, because AlertDialog installs its own content
        // when it is first shown and would replace the custom layout. The findViewById calls below
        // depend on this order.
        dialog.show();
        dialog.setContentView(SdkUtils.getResourceId("layout", "oasisgames_sdk_common_dialog_notitle"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is swallowed, so the dialog closes only through its buttons, which
                // set the flag before dismissing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_title"))).setText(getResources().getString(R.string.oasisgames_sdk_login_accredit_title));
        TextView tvContent = (TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_content"));
        TextView tvBtnName = (TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_sure"));
        if (atype == UITYPE_PAGEAUTOLOGIN) {
            tvContent.setText(getResources()
                    .getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_exception")));
            tvBtnName.setText(getResources().getString(
                    SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_exception_btn")));
        } else if (atype == UITYPE_PAGELOGINSELECT) {
            if (loginType == 1) {
                tvContent.setText(getResources()
                        .getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_fail")));
                tvBtnName.setText(getResources().getString(
                        SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_exception_btn")));
            } else {
                tvContent.setText(getResources()
                        .getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_fail")));
                tvBtnName.setText(getResources()
                        .getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_fail_btn")));
            }
        } else if (atype == UITYPE_PAGELOGININPUT) {
            // Error "-13" picks its own message; any other state, including a null user, falls
            // back to the "-14" message.
            if (SdkCache.userInfo != null && "-13".equals(SdkCache.userInfo.error)) {
                tvContent.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_common_errorcode_negative_13")));
            } else {
                tvContent.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_common_errorcode_negative_14")));
            }
            tvBtnName.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_7")));
        }

        tvBtnName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAutoLoginExceptionHandlerFlag = false;
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_cancle")))
                .setVisibility(View.GONE);
        TextView tvSecondaryBtn = ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_text")));

        // The blocked-login case offers a single button, so the dismiss listener always takes its
        // non-flag branch.
        if (atype == UITYPE_PAGELOGININPUT) {
            tvSecondaryBtn.setVisibility(View.GONE);
        } else {
            tvSecondaryBtn.setVisibility(View.VISIBLE);
        }
        tvSecondaryBtn.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_7")));

        tvSecondaryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAutoLoginExceptionHandlerFlag = true;
                dialog.dismiss();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The secondary button means giving up: failure code 1 is reported and the
                // activity closes without retrying.
                if (showAutoLoginExceptionHandlerFlag) {
                    showAutoLoginExceptionHandlerFlag = false;
                    setWaitScreen(false);
                    SdkCache.loginFailed = true;
                    DeviceUtils.notifyLoginFail(1, "自动登录失败");
                    finish();
                } else {
                    // The blocked-login dialog always ends the flow and reports failure code 2.
                    if (atype == UITYPE_PAGELOGININPUT) {
                        SdkCache.loginFailed = true;
                        DeviceUtils.notifyLoginFail(2, "账号或设备被封禁");
                        activity.finish();
                    } else if (atype != UITYPE_PAGEAUTOLOGIN && loginType != 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity, OasisSdkLoginActivity.class);
                        intent.putExtra("uitype", "0");
                        activity.startActivity(intent);
                        finish();
                    } else {
                        loginByAuto();
                    }
                }


            }
        });

    }

    /**
     * Shown when the user has type 1 and getTiplogin is true. The main button opens the personal
     * info screen for a result; the secondary button or back finishes login at once.
     */
    private void showBindNotice() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setContentView(SdkUtils.getResourceId("layout", "oasisgames_sdk_common_dialog_notitle"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finishAutoLogin();
                    return true;
                }
                return false;
            }
        });
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_title"))).setText(getResources()
                .getString(R.string.oasisgames_sdk_login_accredit_title));
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_content"))).setText(
                getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_19")));
        TextView tvBtnName = (TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_sure"));
        tvBtnName.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_20")));
        tvBtnName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAutoLogin is not called here; it runs from onActivityResult when the
                // started screen returns.
                activity.startActivityForResult(new Intent().setClass(activity, OasisSdkPersonalInfoActivity.class), personalInfoRequestCode);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_cancle"))).setVisibility(View.GONE);
        TextView tvSecondaryBtn = ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_text")));
        tvSecondaryBtn.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_bind_togame")));
        tvSecondaryBtn.setVisibility(View.VISIBLE);
        tvSecondaryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAutoLogin();
            }
        });
    }

    /**
     * Same layout and button wiring as showBindNotice, except that the main button opens
     * OasisSdkWebActivity with type 1 and the same request code.
     */
    private void showAddPersonalInfoNotice() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setContentView(SdkUtils.getResourceId("layout", "oasisgames_sdk_common_dialog_notitle"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finishAutoLogin();
                    return true;
                }
                return false;
            }
        });
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_title"))).setText(getResources()
                .getString(R.string.oasisgames_sdk_login_accredit_title));
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_content"))).setText(
                getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_addpersonalinfo")));
        TextView tvBtnName = (TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_sure"));
        tvBtnName.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_common_btn_sure")));
        tvBtnName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent().setClass(activity.getApplicationContext(), OasisSdkWebActivity.class).putExtra("type", 1), personalInfoRequestCode);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_cancle"))).setVisibility(View.GONE);
        TextView tvSecondaryBtn = ((TextView) dialog.findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_common_dialog_notitle_text")));
        tvSecondaryBtn.setText(getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_bind_togame")));
        tvSecondaryBtn.setVisibility(View.VISIBLE);
        tvSecondaryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAutoLogin();
            }
        });
    }

    /**
     * Can be reached from several paths. The save, the game notification and the third-party
     * logout run only while isLoginHandled is false. onLoginFinished and finish run every time.
     */
    private void finishAutoLogin() {
        if (!SdkUtils.isLoginHandled()) {
            SdkUtils.saveLoginState();
            // 通知游戏登陆成功
            if (SdkCache.gameListener != null) {
                SdkCache.gameListener.reloadGame(SdkCache.userInfo);
            }
            // Ends the third-party session after notifying the game, when DeviceUtils asks for it.
            if (DeviceUtils.needThirdLogout()) {
                ThirdLoginUtils.logout();
                ThirdLoginUtils.clearSession();
            }
        }
        SdkUtils.onLoginFinished();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so backing out of the opened screen still completes
        // login.
        if (requestCode == personalInfoRequestCode) {
            finishAutoLogin();
        }
    }

    /**
     * Receives the result of PayService.autoLogin. Exactly one of success, exception or fail is
     * expected per request.
     */
    private class LoginCallback implements com.android.http.callback.RequestCallback {

        @Override
        public void success(Object data, String code, String response) { // 登录成功
            DeviceUtils.trackStep("sdk_track_step3");
            setWaitScreen(false);
            SdkUtils.showMessage(activity,
                    getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_result_1")));
            // Asks for fresh user data with no callback, so login continues without waiting for
            // it.
            PayService.getInstance().refreshUserData(null);
            // Any exception in the analytics block, including one from a null userInfo, is logged
            // and login goes on.
            try {
                Adjust.addSessionCallbackParameter("oasisuid", SdkCache.userInfo.uid);
                List<String> user_params = new ArrayList<String>();
                // Entries are hand-built "key":"value" JSON fragments; the user-chosen username and
                // nickname are quoted with JSON escaping, so a quote inside them stays in the value.
                user_params.add("\"login_type\":\"" + SdkCache.userInfo.loginType + "\"");
                // Username choice: loginType 1 sends an empty name; loginType 2, or 3 with
                // platform "google" in any case, sends username; everything else sends
                // oasnickname.
                if (SdkCache.userInfo.loginType == 1) {
                    user_params.add("\"username\":\"\"");
                } else if (SdkCache.userInfo.loginType == 2
                        || (SdkCache.userInfo.loginType == 3 && "google"
                        .equalsIgnoreCase(SdkCache.userInfo.platform))) {
                    user_params.add("\"username\":" + JSONObject.quote(String.valueOf(SdkCache.userInfo.username)));
                } else {
                    user_params.add("\"username\":" + JSONObject.quote(String.valueOf(SdkCache.userInfo.oasnickname)));
                }
                // platform and uid are inserted without escaping, unlike the username.
                user_params.add("\"platform\":\"" + SdkCache.userInfo.platform + "\"");
                user_params.add("\"uid\":\"" + SdkCache.userInfo.uid + "\"");
                user_params.add("\"isreport\":\"" + ((PhoneInfo.instance()).isTrackAble() ? "Y" : "N") + "\"");
                // 添加adjust渠道信息
                AdjustAttribution attribution = Adjust.getAttribution();
                // When there is no attribution, channel3 and channel4 are still sent as empty
                // strings, so the user payload always has the same keys.
                if (attribution != null) {
                    user_params.add("\"channel3\":\"" + (TextUtils.isEmpty(attribution.adgroup) ? "" : attribution.adgroup) + "\"");
                    user_params.add("\"channel4\":\"" + (TextUtils.isEmpty(attribution.creative) ? "" : attribution.creative) + "\"");
                } else {
                    user_params.add("\"channel3\":\"\"");
                    user_params.add("\"channel4\":\"\"");
                }
                List<String> event_params = new ArrayList<String>();
                event_params.add("\"event_type\":\"login\"");
                event_params.add("\"login_type\":\"" + SdkCache.userInfo.loginType + "\"");
                event_params.add("\"platform\":\"" + SdkCache.userInfo.platform + "\"");
                PayEventReporter.reportEvent("sdk_login", user_params,
                        event_params);
            } catch (Exception e) {
                SdkUtils.logInfo(TAG, "-> add mdata event fail by sdk_login");
            }

            // Saved before the prompts, so login state is stored even if the user leaves from a
            // prompt.
            SdkUtils.saveLoginState();

            // The bind prompt wins over the counter; the login counter only advances for loginType
            // 2 while the server config switch is on.
            if (SdkCache.userInfo.type == 1 && SdkCache.userInfo.getTiplogin()) {

                showBindNotice();
            } else if (SdkCache.userInfo.loginType == 2 && SdkCache.serverConfig.getUserinfo_onoff_control()) {
                //控制开关如果打开
                int login_count =
                        (int) SdkUtils.getPreference("OASIS_USERLOGIN_COUNT", 0);
                // The count is stored before the tip flag is checked, so every such login is
                // counted even when no prompt can appear.
                login_count++;//登录计数器加1
                SdkUtils.putPreference("OASIS_USERLOGIN_COUNT", login_count);
                boolean isCountCondition = false;
                if (!SdkCache.userInfo.getTip_perfect_userinfo()) {
                    finishAutoLogin();
                } else {
                    // pow is ascending, so the loop stops at the first power above the count. For
                    // example, count 9 matches; count 10 stops at 27 and shows no prompt; counts
                    // above the last entry never match.
                    for (int power : pow) {
                        if (power == login_count) {
                            isCountCondition = true;
                            break;
                        } else if (power > login_count) {
                            break;
                        }
                    }
                    //如果满足显示条件
                    if (isCountCondition) {
                        //弹出提示完善账号
                        showAddPersonalInfoNotice();
                    } else {
                        finishAutoLogin();
                    }
                }
            } else {
                finishAutoLogin();
            }
        }

        @Override
        public void exception(Exception e) {
            // A request exception always gets the PAGEAUTOLOGIN dialog with loginType 1, so its
            // main button retries the auto login.
            setWaitScreen(false);
            showAutoLoginExceptionHandler(UITYPE_PAGEAUTOLOGIN, 1);
        }

        @Override
        public void fail(String code, String message) { // 登录失败
            // Logs the same tracking step as success, so step 3 marks that the request ended,
            // whatever the outcome.
            DeviceUtils.trackStep("sdk_track_step3");
            setWaitScreen(false);
            Intent intent = new Intent();
            intent.setClass(activity, OasisSdkLoginActivity.class);
            // The "-40", "-30" and "-31" hand-offs apply only when the user has at least one
            // recent account; otherwise those codes reach the dialog below.
            if (SdkCache.userInfo != null && SdkCache.userInfo.recentUserList != null
                    && !SdkCache.userInfo.recentUserList.recentUser.isEmpty()) {
                if ("-40".equals(SdkCache.userInfo.error)) {
                    // The extra is the string "8", matching the int UITYPE_HISTORY_ACCOUNTS; "5"
                    // below matches UITYPE_NOTICE_CONFIRM.
                    intent.putExtra("uitype", "8");
                    activity.startActivity(intent);
                    finish();
                    return;
                } else if ("-30".equals(SdkCache.userInfo.error)
                        || "-31".equals(SdkCache.userInfo.error)) {
                    intent.putExtra("uitype", "5");
                    activity.startActivity(intent);
                    finish();
                    return;
                }
            }
            // 用户被限制登入
            if (SdkCache.userInfo != null && ("-13".equals(SdkCache.userInfo.error) || "-14".equals(SdkCache.userInfo.error))) {
                // Errors "-13" and "-14" skip the dialog and pass the code and type 0 to the
                // suggestion screen.
                activity.startActivity(new Intent().setClass(activity, OasisSdkSuggestionActivity.class).putExtra("error", SdkCache.userInfo.error).putExtra("type", 0));
                finish();
            } else {
                int loginType;
                // Only error "-5" keeps the user's own loginType. Every other code, or a null
                // user, uses 1, which makes the dialog retry. For example, "-5" with loginType 2
                // opens the login selector on dismiss; "-5" with loginType 1 still retries.
                if (SdkCache.userInfo != null && "-5".equals(SdkCache.userInfo.error)) {
                    loginType = SdkCache.userInfo.loginType;
                } else {
                    loginType = 1;
                }

                showAutoLoginExceptionHandler(UITYPE_PAGELOGINSELECT, loginType);
            }
        }
    }

}
