package com.lannorio.sdk.base.entity;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.util.UUID;

/**
 * What the SDK tells its server about the device.
 */
public class PhoneInfo {
    /** The app's package name. */
    public String bundleid;
    /** ANDROID_ID, or an id made once and kept in the preferences when the device gives none. */
    public String deviceId;

    private PhoneInfo(Context context) {
        bundleid = context.getPackageName();
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = (String) SdkUtils.getPreference("oasis_device_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SdkUtils.putPreference("oasis_device_id", deviceId);
            }
        }
    }

    /** Read afresh from the SDK's context each time. */
    public static PhoneInfo instance() {
        return new PhoneInfo(SdkCache.appContext);
    }

    /** The device can be told apart in the reports. */
    public boolean isTrackAble() {
        return !TextUtils.isEmpty(deviceId);
    }
}
