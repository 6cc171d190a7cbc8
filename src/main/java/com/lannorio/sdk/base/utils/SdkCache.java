package com.lannorio.sdk.base.utils;

import android.content.Context;

import com.lannorio.sdk.ExtendValueProvider;
import com.lannorio.sdk.GameListener;
import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.entity.UserInfo;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Map;

/**
 * The SDK's state for the running game.
 */
public class SdkCache {
    /** The application context, set by every SDK screen. */
    public static Context appContext;
    /** The logged-in user, stored by PayService when a login succeeds (or fails with an error). */
    public static UserInfo userInfo;
    public static boolean loginFailed = false;
    /** Handed in by the game: hears of logins and their failures. */
    public static GameListener gameListener;
    /** The server config, stored by PayService when a login succeeds. */
    public static PayConfigInfo serverConfig;
    public static TwitterSession twitterSession;

    // pay
    /** The pay info by country (country_code2), filled by PayService.loadPayInfo. */
    public static Map<String, PayInfoList> payInfoLists;
    /** Handed in by the game: the extend value of a purchase, asked before it is verified. */
    public static ExtendValueProvider primaryExtProvider;
    public static ExtendValueProvider secondaryExtProvider;
}
