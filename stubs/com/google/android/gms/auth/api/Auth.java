// Stand-in for Google sign-in's Auth entry point. The sign-in screen is an intent started for result;
// the answer is read from the result intent: "status" (0 when absent) and the account the user gave
// ("email", "display_name", "id_token").
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private static final int SIGN_IN_FAILED = 12500;

        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(GOOGLE_SIGN_IN_API);
            Intent intent = new Intent(ACTION_SIGN_IN);
            if (options != null) {
                intent.putExtra("request_email", options.email);
                intent.putExtra("server_client_id", options.serverClientId);
            }
            return intent;
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(new Status(SIGN_IN_FAILED), null);
            }
            int status = data.getIntExtra("status", 0);
            GoogleSignInAccount account = status != 0 ? null : new GoogleSignInAccount(data.getStringExtra("display_name"),
                    data.getStringExtra("email"), data.getStringExtra("id_token"));
            return new GoogleSignInResult(new Status(status), account);
        }

        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status(0));
        }
    }
}
