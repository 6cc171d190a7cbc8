// Stand-in for the LINE SDK's LineLoginApi. The login screen is an intent started for result; the
// answer is read from the result intent: none is a cancel, a "response_code" extra names a failure,
// otherwise the account the user gave ("user_id", "display_name", "status_message", "access_token").
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("channelId is empty");
        }
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("canceled"));
        }
        String code = data.getStringExtra("response_code");
        if (code != null && !LineApiResponseCode.SUCCESS.name().equals(code)) {
            return new LineLoginResult(LineApiResponseCode.valueOf(code), null, null, new LineApiError(data.getStringExtra("error_message")));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(data.getStringExtra("user_id"), data.getStringExtra("display_name"), data.getStringExtra("status_message")),
                new LineCredential(new LineAccessToken(data.getStringExtra("access_token"))), null);
    }
}
