package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.activity.platform.FacebookLoginHelper;

/**
 * Leaves the third-party platform a user logged in with, once the game has the user.
 */
public class ThirdLoginUtils {

    public static void logout() {
        if (SdkCache.userInfo != null && "facebook".equalsIgnoreCase(SdkCache.userInfo.platform)) {
            FacebookLoginHelper.logout();
        }
    }

    public static void clearSession() {
        SdkCache.twitterSession = null;
    }
}
