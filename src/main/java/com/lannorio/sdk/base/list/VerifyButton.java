/*
 * A button that requests a verification code for a mobile number, account name or email and then
 * counts down before it can be used again. setVerifySource must be called first to bind the input
 * field, the country view and the source type. A click validates the input, sends the request
 * through PayService and shows a sending state. Whichever callback fires, refreshState starts a
 * Timer whose task posts to a main-looper Handler, so each one-second tick updates the text on the
 * UI thread until reset restores the button.
 */
package com.lannorio.sdk.base.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.lannorio.sdk.activity.R;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 具备倒计时定时器，以及禁用启用客户端
 */
public class VerifyButton extends AppCompatButton {

    /**
     * startCountdown creates both anew for each countdown, because a cancelled Timer or an already
     * scheduled TimerTask cannot be scheduled again; reset cancels both.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Seconds left in the countdown; tickCountdown lowers it once per tick and reset restores it
     * to 60.
     */
    private int disableTime = 60;
    private int enableColor = 0xFFFFFFFF;
    private int disableColor = 0xFF888888;
    /**
     * Field initialisers run after super(context, attrs), so getContext() is already available
     * here.
     */
    private String enableString = getContext().getString(R.string.oasisgames_sdk_get_verify_code);
    /**
     * True while no countdown is running; startCountdown clears it and reset sets it again.
     */
    private boolean ready = true;

    /**
     * required param
     */
    private CountrySelectView countrySelect;
    private EditText inputField;
    private String verifySource;
    /**
     * Passed unchanged as the first argument of sendVerifyCode; setVerifySource fills it from its
     * forRegister parameter.
     */
    private int sourceType = 0;
    /**
     * Together these pick the look in refreshState: sending without sent shows the sending state,
     * and sent without sending starts the countdown.
     */
    boolean sending = false;
    boolean sent = false;


    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getDisableTime() {
        return disableTime;
    }

    public int getEnableColor() {
        return enableColor;
    }

    public void setEnableColor(int enableColor) {
        this.enableColor = enableColor;
        setTextColor(enableColor);
    }

    public int getDisableColor() {
        return disableColor;
    }

    public void setDisableColor(int disableColor) {
        this.disableColor = disableColor;
    }

    public String getEnableString() {
        return enableString;
    }

    /**
     * A null value is stored but leaves the current text unchanged.
     */
    public void setEnableString(String enableString) {
        this.enableString = enableString;
        if (this.enableString != null) {
            setText(enableString);
        }
    }

    private void init() {
        setText(enableString);
        setGravity(Gravity.CENTER);
        setTextColor(enableColor);


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });
    }

    /**
     * && binds tighter than ||, so the request goes ahead when the country view has non-empty text
     * or when the source is anything other than "mobile"; only a "mobile" source with no country
     * number reaches the log in the else branch.
     */
    private void requestVerifyCode() {
        if (countrySelect != null && !TextUtils.isEmpty(countrySelect.getText().toString()) || !"mobile".equals(verifySource)) {
            if (inputField == null) {
                SdkUtils.log("参数异常", "setVerifySource()必须调用");
                return;
            }
            // Validation uses the trimmed text.
            String inputNumber = inputField.getText().toString().trim();
            if ("mobile".equalsIgnoreCase(verifySource)) {
                if (TextUtils.isEmpty(inputNumber)) {
                    inputField.requestFocus();
                    SdkUtils.showMessage(inputField.getContext(), inputField.getContext().getString(R.string.oasisgames_sdk_login_notice_23));
                    return;
                } else {
                    if (!SdkUtils.isPhoneNumberValid(inputNumber)) {
                        inputField.requestFocus();
                        SdkUtils.showMessage(inputField.getContext(), inputField.getContext().getString(R.string.oasisgames_sdk_login_notice_29));
                        return;
                    }
                }
            }

            // "oas" and "email" share the username check; a source matching none of the three
            // names skips validation and goes straight to the request.
            if ("oas".equalsIgnoreCase(verifySource) || "email".equalsIgnoreCase(verifySource)) {
                if (TextUtils.isEmpty(inputNumber) || !SdkUtils.isUsernameValid(inputNumber)) {
                    inputField.requestFocus();
                    SdkUtils.showMessage(inputField.getContext(), inputField.getContext().getString(R.string.oasisgames_sdk_login_username_notice_error));
                    return;
                }
            }
            // 然后就可以发起请求了
            setClickable(false); // 防抖动
            // Disabling before the request stops further clicks from sending more requests until
            // reset enables the button again.
            setEnabled(false);
            sending = true;
            refreshState();
            // The country number is sent only for the "mobile" source, an empty string otherwise;
            // all three callbacks set the same flags, so a failed or thrown request still starts
            // the countdown.
            PayService.getInstance().sendVerifyCode(sourceType, "mobile".equals(verifySource) ? countrySelect.getText().toString() : "", inputField.getText().toString(), verifySource, new com.android.http.callback.RequestCallback() {

                @Override
                public void success(Object data, String code, String response) {
                    sending = false;
                    sent = true;
                    refreshState();
                }

                @Override
                public void exception(Exception exception) {
                    sending = false;
                    sent = true;
                    refreshState();
                }

                @Override
                public void fail(String code, String message) {
                    sending = false;
                    sent = true;
                    refreshState();
                }
            });
        } else {
            SdkUtils.log("参数异常", "使用VerifyButton验证phone的时候必须有countynum");
        }
    }

    private void createTimer() {
        timer = new Timer();
    }

    private void createTimerTask() {
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer's own thread, so it only posts message 0; the text changes in
                // tickCountdown on the main thread.
                mHandler.sendEmptyMessage(0);
            }

        };
    }

    public void startCountdown() {
        // ready guards against starting a second timer while a countdown is running.
        if (ready) {
            ready = false;
            String format = getContext().getString(R.string.oasisgames_sdk_verify_code_2);
            setBackgroundResource(R.drawable.oasisgames_sdk_button_verify_code_sended);
            setText(String.format(format, "" + disableTime));
            // The timer (and its thread) lasts only while a countdown runs: reset() cancels it.
            createTimer();
            createTimerTask();
            // With delay 0 the first tick fires at once and turns the 60 shown above into 59; at
            // one tick per 1000 ms, disableTime reaches 0 on the 60th tick, about 59 seconds after
            // the start, and reset runs.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Runs on the main thread through mHandler, once per timer tick.
     */
    private void tickCountdown() {
        disableTime--;
        setText(String.format(getContext().getString(R.string.oasisgames_sdk_verify_code_2), "" + disableTime));

        if (disableTime <= 0) {
            reset();
        }
    }

    /**
     * reset() dereferences timerTask and timer, so it must not be called before startCountdown() has
     * created them.
     */
    public void reset() {
        timerTask.cancel();
        timerTask = null;
        timer.cancel();
        // Restores the full duration so the next countdown starts from 60 again.
        disableTime = 60;
        setText(enableString);
        setTextColor(enableColor);
        // Ripple drawables need API 21 (Lollipop), so older versions get the selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundResource(com.lannorio.sdk.activity.R.drawable.oasisgames_sdk_button_ripple);
        } else {
            setBackgroundResource(com.lannorio.sdk.activity.R.drawable.oasisgames_sdk_button_selector);
        }
        // Undoes the disabling done in requestVerifyCode and clears all flags, so the next click
        // and the next startCountdown call go through.
        setEnabled(true);
        setClickable(true);
        sending = false;
        sent = false;
        ready = true;
    }

    /**
     * Any combination other than the two handled below shows the default prompt text.
     */
    private void refreshState() {
        if (sending && !sent) {
            setBackgroundResource(R.drawable.oasisgames_sdk_button_verify_code_sending);
            setText(getContext().getString(R.string.oasisgames_sdk_verify_code_1));
        } else if (!sending && sent) {
            // If a countdown is already running, the ready check in startCountdown ignores this
            // call.
            startCountdown();
        } else {
            setText(getContext().getString(R.string.oasisgames_sdk_get_verify_code));
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tickCountdown();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 设置验证的前置资源（传给server端）（必须）
     * @param what oas;email;mobile
     */

    public void setVerifySource(CountrySelectView countrySelectView, @NonNull EditText inputView, @NonNull String what, int forRegister) {
        if (countrySelectView != null) {
            this.countrySelect = countrySelectView;
        }
        this.inputField = inputView;
        this.verifySource = what;
        this.sourceType = forRegister;
    }

    /**
     * 设置验证的前置资源（传给server端）（必须）
     * @param what oas;email;mobile
     */
    public void setVerifySource(Activity activity, int countrySelectId, @NonNull int etId, @NonNull String what, int forRegister) {
        this.countrySelect = activity.findViewById(countrySelectId);
        this.inputField = activity.findViewById(etId);
        this.verifySource = what;
        this.sourceType = forRegister;
    }
}
