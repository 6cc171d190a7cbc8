package com.lannorio.sdk.base.utils;

public class LogUtils {

    public static void log(String tag, String msg) {
        SdkUtils.log(tag, msg);
    }
}
