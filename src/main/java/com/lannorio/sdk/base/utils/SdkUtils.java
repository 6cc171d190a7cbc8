package com.lannorio.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannorio.sdk.base.entity.PayInfoDetail;

/**
 * Resource lookup, logging, messages, preferences, the login state and the input rules of the SDK.
 */
public class SdkUtils {

    private static final String PREFERENCES = "oasisgames_sdk";
    /** The login (its token) the game was last told about: each login reaches the game once. */
    private static String handledLogin;

    /**
     * The id of a resource of the SDK's R by type and name; names the SDK does not hold are looked
     * up in android.R (getResourceId("id", "home") is android.R.id.home). 0 when neither has it.
     */
    public static int getResourceId(String type, String name) {
        String[] owners = {"com.lannorio.sdk.activity.R$", "android.R$"};
        for (String owner : owners) {
            try {
                return Class.forName(owner + type).getField(name).getInt(null);
            } catch (Exception e) {
                // not in this R
            }
        }
        return 0;
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences preferences() {
        return SdkCache.appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Float or Boolean. */
    public static void putPreference(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Reads a value of the type of the default. */
    public static Object getPreference(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Whether the game has been told about the current user. */
    public static boolean isLoginHandled() {
        return SdkCache.userInfo != null && SdkCache.userInfo.token != null
                && SdkCache.userInfo.token.equals(handledLogin);
    }

    /** Saves the current user as the logged-in one. */
    public static void saveLoginState() {
        SdkCache.loginFailed = false;
        putPreference("currentuserinfos", SdkCache.userInfo == null ? "" : new Gson().toJson(SdkCache.userInfo));
    }

    /** The login of the current user has ended: later paths do not tell the game again. */
    public static void onLoginFinished() {
        handledLogin = SdkCache.userInfo == null ? null : SdkCache.userInfo.token;
    }

    /** Visible ASCII characters only. */
    public static boolean isValidPasswordChars(String password) {
        return password != null && password.matches("[\\x21-\\x7e]+");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** A phone number without its country code: 5 to 15 digits. */
    public static boolean isPhoneNumberValid(String number) {
        return number != null && number.matches("\\d{5,15}");
    }

    /** An email, or 6 to 50 letters, digits and underscores. */
    public static boolean isUsernameValid(String username) {
        return username != null && (isEmail(username) || username.matches("\\w{6,50}"));
    }

    // pay
    /**
     * Tells the game how a payment ended: -1 paid, 0 failed, 1 no product, 3 the payment left the
     * client, 4 cancelled by the user. payInfo is null when no product was chosen.
     */
    public static void notifyPayResult(PayInfoDetail payInfo, int code, String msg) {
        logInfo("SdkUtils", "pay result " + code + " " + msg);
        if (SdkCache.gameListener != null) {
            SdkCache.gameListener.payResult(payInfo, code, msg);
        }
    }
}
