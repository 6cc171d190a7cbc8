package com.lannorio.sdk;

import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.UserInfo;

/**
 * The game's listener, handed in through SdkCache.gameListener.
 */
public interface GameListener {
    /** A login is done: the game loads this user. */
    void reloadGame(UserInfo userInfo);

    /** The login failed: 1 auto login failed, 2 account or device banned. */
    void loginFailed(int code, String message);

    /** A payment ended (SdkUtils.notifyPayResult lists the codes). */
    void payResult(PayInfoDetail payInfo, int code, String message);
}
