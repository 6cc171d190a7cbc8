package com.lannorio.sdk.base.entity;

import java.io.Serializable;

/**
 * The SDK server's config, sent with a successful login.
 */
public class PayConfigInfo implements Serializable {
    /** Asks users who log in with an account to complete their personal info. */
    public boolean userinfo_onoff_control;
    /** "2": no charge; the pay check forwards to the shop. */
    public String charge_type;
    public boolean charge_game_google_control;
    public boolean charge_game_third_control;

    public boolean getUserinfo_onoff_control() {
        return userinfo_onoff_control;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public boolean getCharge_game_google_control() {
        return charge_game_google_control;
    }

    public boolean getCharge_game_third_control() {
        return charge_game_third_control;
    }
}
