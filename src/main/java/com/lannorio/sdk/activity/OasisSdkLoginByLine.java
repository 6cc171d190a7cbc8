/*
 * Runs a LINE login and returns the profile's display name, user id and access token to the
 * caller. onCreate checks that LINE login can run and launches its login screen with request code
 * 1. onActivityResult reads the outcome, and handleLoginResult maps it to a result code before
 * finishing. The codes are RESULT_OK, 2 for cancel, 1 when LINE login is unavailable or cannot
 * start, and 0 for every other failure.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkUtils;

public class OasisSdkLoginByLine extends OasisSdkBaseActivity {

	/**
	 * Request code for the login screen; a result that comes back with any other request code ends
	 * the activity with 0.
	 */
	private final int lineRequestCode = 1;
	final String TAG = OasisSdkLoginByLine.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DeviceUtils.isLineAvailable()) {
			setResult(1);
			SdkUtils.logWarning(TAG, "可能原因：1、没有关联 line-sdk-*.aar\n2、trackinfo.xml中没有配置line_app_channelId参数\n");
			finish();
		} else {
			try {
				// The channel id comes from the line_app_channelId string resource. Any exception
				// while building or starting the intent ends the activity with code 1.
				startActivityForResult(LineLoginApi.getLoginIntent(this, getString(SdkUtils.getResourceId("string", "line_app_channelId"))), lineRequestCode);
			} catch (Exception e) {
				setResult(1);
				SdkUtils.logWarning(TAG, "可能原因：1、没有关联 line-sdk-*.aar\n2、trackinfo.xml中没有配置line_app_channelId参数\n" + e.toString());
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkUtils.logInfo(TAG, "可能原因：1、");
		// Check the request code matches the one we send in the login request
		if (requestCode == lineRequestCode) {
			LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
			handleLoginResult(result);
		} else {
			setResult(0);
			finish();
		}
	}

	private void handleLoginResult(LineLoginResult result) {
		switch (result.getResponseCode()) {
			case SUCCESS:

				String accessToken = "" + result.getLineCredential().getAccessToken().getAccessToken();
				// A success still yields 0 when the display name or the token is empty. The
				// profile is logged and the activity finishes either way.
				if (TextUtils.isEmpty(result.getLineProfile().getDisplayName()) || TextUtils.isEmpty(accessToken)) {
					setResult(0);
				} else {
					Intent intent = new Intent();
					intent.putExtra("display_name", result.getLineProfile().getDisplayName());
					intent.putExtra("user_id", result.getLineProfile().getUserId());
					intent.putExtra("accessToken", accessToken);
					setResult(Activity.RESULT_OK, intent);
				}
				SdkUtils.logInfo(TAG, "display_name=" + result.getLineProfile().getDisplayName());
				SdkUtils.logInfo(TAG, "status_message=" + result.getLineProfile().getStatusMessage());
				SdkUtils.logInfo(TAG, "user_id=" + result.getLineProfile().getUserId());
				finish();
				break;

			case CANCEL:
				SdkUtils.logInfo(TAG, "LINE Login Canceled by user!!");
				setResult(2);
				finish();
				break;

			case SERVER_ERROR:
				SdkUtils.logInfo(TAG, "LINE Login failed due to a server-side error.!");
				setResult(0);
				finish();
				break;

			case NETWORK_ERROR:
				SdkUtils.logInfo(TAG, "The login failed because the SDK could not connect to the LINE Platform.!");
				setResult(0);
				finish();
				break;

			case INTERNAL_ERROR:
				SdkUtils.logInfo(TAG, "The login failed due to an unknown error.");
				setResult(0);
				finish();
				break;

			// A response code not listed above also gives 0, after its error data is logged.
			default:
				setResult(0);
				SdkUtils.logInfo(TAG, "Login FAILED!");
				SdkUtils.logInfo(TAG, result.getErrorData().toString());
				finish();
				break;
		}
	}

}
