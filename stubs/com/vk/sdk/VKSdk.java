// Stand-in for the VK SDK's VKSdk. The login screen is an intent started for result; the answer is read
// from the result intent: RESULT_OK with "access_token", "user_id", "email", "secret" and the user's
// "first_name" / "last_name", which the stand-in keeps so that a later users.get request finds them.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final int VK_SDK_REQUEST_CODE = 0x564B;

    /** The users that logged in here, by id, as a users.get request answers them. */
    public static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), VK_SDK_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onError(new VKError(VKError.VK_CANCELED, "User canceled request"));
            return true;
        }
        String userId = data.getStringExtra("user_id");
        if (TextUtils.isEmpty(data.getStringExtra("access_token")) || TextUtils.isEmpty(userId)) {
            callback.onError(new VKError(VKError.VK_API_ERROR, "no access token"));
            return true;
        }
        try {
            users.put(userId, new JSONObject().put("id", userId)
                    .put("first_name", data.getStringExtra("first_name")).put("last_name", data.getStringExtra("last_name")));
        } catch (JSONException e) {
            callback.onError(new VKError(VKError.VK_API_ERROR, e.toString()));
            return true;
        }
        callback.onResult(new VKAccessToken(data.getStringExtra("access_token"), userId,
                data.getStringExtra("email"), data.getStringExtra("secret")));
        return true;
    }
}
