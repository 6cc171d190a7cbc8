package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void inputRules() {
        assertTrue(SdkUtils.isEmail("ann.lee+game@mail.example.com"));
        assertFalse(SdkUtils.isEmail("ann@example"));
        assertFalse(SdkUtils.isEmail("ann example.com"));
        assertFalse(SdkUtils.isEmail("@example.com"));

        assertTrue(SdkUtils.isPhoneNumberValid("5551234"));
        assertFalse(SdkUtils.isPhoneNumberValid("1234"));
        assertFalse(SdkUtils.isPhoneNumberValid("1234567890123456"));
        assertFalse(SdkUtils.isPhoneNumberValid("555 1234"));
        assertFalse(SdkUtils.isPhoneNumberValid("+15551234"));

        assertTrue(SdkUtils.isUsernameValid("player_01"));
        assertTrue(SdkUtils.isUsernameValid("ann@example.com"));
        assertFalse(SdkUtils.isUsernameValid("ann"));
        assertFalse(SdkUtils.isUsernameValid("player-01"));

        assertTrue(SdkUtils.isValidPasswordChars("Pa$$w0rd!"));
        assertFalse(SdkUtils.isValidPasswordChars("pass word"));
        assertFalse(SdkUtils.isValidPasswordChars("pässwort"));
        assertFalse(SdkUtils.isValidPasswordChars(""));
    }

    @Test
    public void resourcesByNameFallBackToAndroid() {
        assertEquals(R.layout.oasisgames_sdk_feedback, SdkUtils.getResourceId("layout", "oasisgames_sdk_feedback"));
        assertEquals(R.string.line_app_channelId, SdkUtils.getResourceId("string", "line_app_channelId"));
        assertEquals(android.R.id.home, SdkUtils.getResourceId("id", "home"));
        assertEquals(0, SdkUtils.getResourceId("string", "no_such_string"));
        assertEquals(0, SdkUtils.getResourceId("nosuchtype", "home"));
    }
}
