package com.lannorio.sdk.base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lannorio.sdk.base.entity.CountryUtils;
import com.lannorio.sdk.base.report.PayEventReporter;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What the SDK asks of the device and the sign-in SDKs it ships with.
 */
public class DeviceUtils {

    /** The sign-in SDK's class is present and its id is set in trackinfo.xml. */
    private static boolean isSdkAvailable(String className, String idName) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        int id = SdkUtils.getResourceId("string", idName);
        return id != 0 && SdkCache.appContext != null && !TextUtils.isEmpty(SdkCache.appContext.getString(id));
    }

    public static boolean isLineAvailable() {
        return isSdkAvailable("com.linecorp.linesdk.auth.LineLoginApi", "line_app_channelId");
    }

    public static boolean isVkAvailable() {
        return isSdkAvailable("com.vk.sdk.VKSdk", "com_vk_sdk_AppId");
    }

    public static void startVkLogin(Activity activity, String... scope) {
        VKSdk.login(activity, scope);
    }

    /** Reports a step of the login flow. */
    public static void trackStep(String step) {
        SdkUtils.logInfo("DeviceUtils", "track " + step);
        PayEventReporter.reportEvent(step, new ArrayList<String>(), new ArrayList<String>());
    }

    /** Tells the game the login failed. */
    public static void notifyLoginFail(int code, String message) {
        if (SdkCache.gameListener != null) {
            SdkCache.gameListener.loginFailed(code, message);
        }
    }

    /** A third-party platform's session is left once the game has the user. */
    public static boolean needThirdLogout() {
        return SdkCache.userInfo != null && SdkCache.userInfo.loginType == 3;
    }

    /** The device's country, two upper-case letters. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /** The calling code of the device's country, e.g. "+1". */
    public static String getDefaultCountryNumber() {
        return CountryUtils.getCode(getCountryCode());
    }
}
