/*
 * Lets the signed-in user set a new password, with the screen's text, hints and exits chosen from
 * SdkCache.userInfo.last_change_pwd_time. A value of "0" forces a change that neither back nor the
 * toolbar can leave, and "1" offers a back icon and a skip button. A submit click runs
 * validateInput, which fills the password fields, and only when that passes runs submitReset,
 * which sends both values through PayService. The request callback never touches views. It posts a
 * code to ResetHandler, which hides the wait screen, shows a message and, on success, closes the
 * screen.
 */
package com.lannorio.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.lang.ref.WeakReference;

public class OasisSdkLoginResetActivity extends OasisSdkBaseActivity {
	
	public static final String TAG = OasisSdkLoginResetActivity.class.getName();
	TextView noticeText, submitButton, jumpButton;
	EditText pwEdit;
	EditText repwEdit;
	/**
	 * Filled by validateInput and read by submitReset; both are the edit texts with leading and
	 * trailing spaces trimmed.
	 */
	String password = "";
	String repassword = "";
	/**
	 * Created in onCreate, so its messages run on the UI thread; submitReset's callbacks post to
	 * it instead of updating views themselves.
	 */
	public ResetHandler handler = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_login_reset);
        handler = new ResetHandler(this);
        initViews();
        setupListeners();
        setWaitScreen(false);
    }
	
	private void initViews(){
		noticeText = (TextView) findViewById(R.id.oasisgames_sdk_login_reset_notice);
		pwEdit = (EditText) findViewById(R.id.oasisgames_sdk_login_reset_pw);
		repwEdit = (EditText) findViewById(R.id.oasisgames_sdk_login_reset_repw);
		submitButton = (TextView) findViewById(R.id.oasisgames_sdk_login_reset_submit);
		jumpButton = (TextView) findViewById(R.id.oasisgames_sdk_login_reset_jump);
		
		// Any value other than "0" or "1" keeps the layout's defaults: no toolbar is set up and
		// the skip button gets no listener.
		if("0".equalsIgnoreCase(SdkCache.userInfo.last_change_pwd_time)){
			// 强制改密码，不显示返回按钮
			initializeToolbar(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			}, 0, 0, null);
			setTitle(R.string.oasisgames_sdk_login_reset_title_2);
			noticeText.setText(R.string.oasisgames_sdk_login_reset_notice_2);
			((TextInputLayout) findViewById(R.id.oasisgames_sdk_login_reset_pw_layout)).setHint(getResources().getString(R.string.oasisgames_sdk_login_password_text));
			((TextInputLayout) findViewById(R.id.oasisgames_sdk_login_reset_repw_layout))
					.setHint(getResources().getString(R.string.oasisgames_sdk_login_repassword_text));
			jumpButton.setVisibility(View.GONE);
			
		} else if ("1".equalsIgnoreCase(SdkCache.userInfo.last_change_pwd_time)) {
			initializeToolbar(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			}, SdkUtils.getResourceId("drawable", "oasisgames_sdk_common_head_sysback"), 0, null);
			setTitle(R.string.oasisgames_sdk_login_reset_title);
			noticeText.setText(R.string.oasisgames_sdk_login_reset_notice_1);
			((TextInputLayout) findViewById(R.id.oasisgames_sdk_login_reset_pw_layout)).setHint(getResources().getString(R.string.oasisgames_sdk_modify_2));
			((TextInputLayout) findViewById(R.id.oasisgames_sdk_login_reset_repw_layout)).setHint(getResources().getString(R.string.oasisgames_sdk_modify_3));
			jumpButton.setVisibility(View.VISIBLE);
			jumpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OasisSdkLoginResetActivity.this.finish();
				}
			});
		}
	}
	
	private void setupListeners(){
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless every check passes; validateInput has already shown the
				// reason for a failure.
				if(validateInput()){
					submitReset();
				}
			}
		});
	}
	
	/**
	 * Shared by the toolbar icon and the hardware back key. While last_change_pwd_time is "0" it
	 * only repeats the forced-change notice, and otherwise, including when userInfo is null, it
	 * closes the screen.
	 */
	private void handleBack(){
		if(null != SdkCache.userInfo && "0".equalsIgnoreCase(SdkCache.userInfo.last_change_pwd_time)){
			//禁止返回
			SdkUtils.showMessage(this, getResources().getString(R.string.oasisgames_sdk_login_reset_notice_2));
		} else {
			finish();
		}
	}
	
	/**
	 * Returns true only for the back key, so the default back handling never runs; other keys
	 * return false without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	//拦截按返回键的事件,不让点击返回按钮
        	this.handleBack();
        	flag = true;
        }
        return flag;	
	}
	
	/**
	 * Runs the checks in a fixed order and reports only the first failure: empty, length outside 6
	 * to 20, disallowed characters or a space, then a mismatch with the confirmation. For example
	 * "abc12" fails on length, and " abc 123 " trims to "abc 123", keeps its inner space and fails
	 * the character check.
	 */
	private boolean validateInput(){
		boolean flag = false;
		password = pwEdit.getText().toString().trim();
		repassword = repwEdit.getText().toString().trim();
		
		if(TextUtils.isEmpty(password)){
			SdkUtils.showMessage(this, getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_modify_5")));
		} else if(password.length() < 6 || password.length() > 20){
			SdkUtils.showMessage(this, getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_password_notice_error")));
		} else if(!SdkUtils.isValidPasswordChars(password) || password.contains(" ")){
			SdkUtils.showMessage(this, getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_password_notice_error3")));
		} else if(!password.equals(repassword)){
			SdkUtils.showMessage(this, getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_modify_6")));
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Maps each outcome to a ResetHandler code: 0 for success, 5 for an exception, 3 for a failure
	 * without a code, and 2 for a failure whose numeric code travels in arg1.
	 */
	private void submitReset(){
		setWaitScreen(true);
		PayService.getInstance().resetPassword(SdkCache.userInfo.loginuid, password, repassword, new RequestCallback() {
			@Override
			public void success(Object data, String code, String response) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void exception(Exception e) {
				handler.sendEmptyMessage(5);
			}

			@Override
			public void fail(String code, String message) {
				if (TextUtils.isEmpty(code)) {
					handler.sendEmptyMessage(3);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = Integer.valueOf(code);
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Holds the activity only weakly, so a reply that arrives after the screen is gone is dropped
	 * and does not keep the activity alive.
	 */
	static class ResetHandler extends Handler {
		private WeakReference<OasisSdkLoginResetActivity> mOuter;

		public ResetHandler(OasisSdkLoginResetActivity pActivity) {
			mOuter = new WeakReference<>(pActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			OasisSdkLoginResetActivity theActivity = mOuter.get();
			if (theActivity == null) {
				return;
			}

			switch (msg.what) {
				// Success takes two steps. Code 0 hides the wait screen and re-posts code 1, which
				// shows the success notice and closes the screen on a later turn of the message
				// loop.
				case 0:
					theActivity.setWaitScreen(false);
					theActivity.handler.sendEmptyMessage(1);
					break;
				case 1:
					SdkUtils.showMessage(theActivity, theActivity.getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_modify_7")));
					theActivity.finish();
					break;
				case 2:
					// A code of -4 gets its own message; any other code shows a generic error
					// followed by two spaces and the number, e.g. "...  -7".
					if(msg.arg1 == -4){
						SdkUtils.showMessage(theActivity, theActivity.getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_modify_8")));
					} else {						
						SdkUtils.showMessage(theActivity, theActivity.getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_common_errorcode_negative_999")) + "  " + msg.arg1);						
					}
					theActivity.setWaitScreen(false);
					break;
				case 3:
					theActivity.setWaitScreen(false);
					SdkUtils.showMessage(theActivity, theActivity.getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_error_exception")));
					break;
				case 5:
					theActivity.setWaitScreen(false);
					SdkUtils.showMessage(theActivity, theActivity.getResources().getString(SdkUtils.getResourceId("string", "oasisgames_sdk_login_notice_autologin_exception")));
					break;
			}
		}
	}

}
