// Stand-in for the Twitter SDK's TwitterSession: the account the user authorized, with the email
// address the user agreed to share on the authorize screen (null when not shared).
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final String userName;
    private final String email;

    public TwitterSession(TwitterAuthToken authToken, String userName, String email) {
        this.authToken = authToken;
        this.userName = userName;
        this.email = email;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public String getUserName() {
        return userName;
    }

    /** The email shared on the authorize screen; TwitterAuthClient.requestEmail reads it. */
    public String getSharedEmail() {
        return email;
    }
}
