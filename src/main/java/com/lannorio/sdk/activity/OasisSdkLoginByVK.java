/*
 * Logs in with VK using the email scope, then looks up the user's name and returns name, email,
 * token and secret to the caller. onCreate starts the login when VK is available, and
 * onActivityResult hands the result to VKSdk. A received token triggers a users.get request, and
 * its first entry supplies the first and last name. Unavailable VK gives code 1, success gives
 * RESULT_OK, and every other failure gives 0.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkUtils;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class OasisSdkLoginByVK extends OasisSdkBaseActivity {

	private final String TAG = "OasisSdkLoginByVK";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWaitScreen(true);
		if(DeviceUtils.isVkAvailable()){
			DeviceUtils.startVkLogin(this, "email");
		}else{
			setResult(1);
			SdkUtils.logWarning(TAG, "可能原因：1、没有关联 vk-sdk-*.aar\n2、trackinfo.xml中没有配置com_vk_sdk_AppId参数");
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked again before VKSdk is used, ending with code 1 as onCreate does.
		if(!DeviceUtils.isVkAvailable()){
			setResult(1);
			SdkUtils.logWarning(TAG, "可能原因 ：1、没有关联 vk-sdk-*.aar\n2、trackinfo.xml中没有配置com_vk_sdk_AppId参数");
			finish();
			return;
		}

		// VKSdk.onActivityResult returns false when it does not handle this result; that case ends
		// with 0 and neither callback runs.
		if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken res) {
				SdkUtils.logInfo(TAG, "Email:" + res.email + "; userId:" + res.userId);
				VKRequest request = VKApi.users().get(VKParameters.from("user_ids", res.userId));

				request.executeWithListener(new VKRequest.VKRequestListener() {
					@Override
					public void onComplete(VKResponse response) {
						super.onComplete(response);
						SdkUtils.logInfo(TAG, "json:" + response.json);
						// optJSONArray returns null when the key is missing, so getJSONObject then
						// throws and the catch ends with 0. An empty array ends the same way.
						JSONArray json_response = response.json.optJSONArray("response");
						try {
							JSONObject json = json_response.getJSONObject(0);
							Intent intent = new Intent();
							intent.putExtra("name", json.optString("first_name") + " " + json.optString("last_name"));
							// The email and secret become empty strings when absent, so these
							// extras are never null.
							intent.putExtra("email", TextUtils.isEmpty(res.email) ? "" : res.email);
							intent.putExtra("token", res.accessToken);
							intent.putExtra("secret", TextUtils.isEmpty(res.secret) ? "" : res.secret);
							setResult(Activity.RESULT_OK, intent);
							finish();
						} catch (Exception e) {
							setResult(0);
							finish();
						}
					}

					@Override
					public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
						super.attemptFailed(request, attemptNumber, totalAttempts);
					}

					@Override
					public void onError(VKError error) {
						super.onError(error);
						SdkUtils.logInfo(TAG, "error:" + error.toString());
						setResult(0);
						finish();
					}

					@Override
					public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
						super.onProgress(progressType, bytesLoaded, bytesTotal);
					}

				});
			}

			@Override
			public void onError(VKError error) {
				SdkUtils.logInfo(TAG, error.errorMessage);
				setResult(0);
				finish();
			}
		})) {

			SdkUtils.logInfo(TAG, "====================");
			setResult(0);
			finish();
		}
	}
}
