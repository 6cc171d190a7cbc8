// Stand-in for the VK SDK's VKAccessToken: the token of the account the user logged in with.
package com.vk.sdk;

public class VKAccessToken {
    public final String accessToken;
    public final String userId;
    public final String email;
    public final String secret;

    public VKAccessToken(String accessToken, String userId, String email, String secret) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.email = email;
        this.secret = secret;
    }
}
