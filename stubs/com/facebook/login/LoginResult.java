// Stand-in for the Facebook SDK's LoginResult: the account the user logged in with on the login screen.
package com.facebook.login;

public class LoginResult {
    public final String accessToken;
    public final String userId;

    public LoginResult(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
