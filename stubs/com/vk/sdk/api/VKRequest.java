// Stand-in for the VK SDK's VKRequest. users.get answers, on the main thread, with the users that
// logged in through the stand-in VKSdk ({"response":[{"id","first_name","last_name"}, ...]}).
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VKRequest {
    public enum VKProgressType {
        Download, Upload
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }

        public void onError(VKError error) {
        }

        public void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal) {
        }
    }

    private final String method;
    private final VKParameters parameters;

    public VKRequest(String method, VKParameters parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!"users.get".equals(method)) {
                    listener.onError(new VKError(VKError.VK_API_ERROR, "Unknown method " + method));
                    return;
                }
                try {
                    JSONArray users = new JSONArray();
                    for (String id : String.valueOf(parameters.get("user_ids")).split(",")) {
                        if (VKSdk.users.containsKey(id.trim())) {
                            users.put(VKSdk.users.get(id.trim()));
                        }
                    }
                    listener.onComplete(new VKResponse(new JSONObject().put("response", users)));
                } catch (JSONException e) {
                    listener.onError(new VKError(VKError.VK_API_ERROR, e.toString()));
                }
            }
        });
    }
}
