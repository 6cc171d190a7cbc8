package com.lannorio.sdk.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user the SDK server answers a login with; on a failed login only error (and the recent
 * accounts) is set.
 */
public class UserInfo {
    /** The server's status code of the login: "ok" or a negative code such as "-13". */
    public String error;
    public String uid;
    public String loginuid;
    public String token;
    public String username;
    public String oasnickname;
    public String platform;
    /** 1 device (guest) login, 2 account, 3 third-party platform. */
    public int loginType;
    /** 1 an account not yet bound to a phone. */
    public int type;
    /** "0" must change the password, "1" may change it. */
    public String last_change_pwd_time;
    public boolean tiplogin;
    public boolean tip_perfect_userinfo;
    public RecentUserList recentUserList;

    public boolean getTiplogin() {
        return tiplogin;
    }

    public boolean getTip_perfect_userinfo() {
        return tip_perfect_userinfo;
    }

    /** Accounts used on this device before. */
    public static class RecentUserList {
        public List<UserConnectedInfo> recentUser = new ArrayList<UserConnectedInfo>();
    }
}
