package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class AccountModel {
    private int responseCode;
    private String desc;
    private String descEnglish;
    private int accountID;
    private String account;
    private String passmd5;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEnglish() {
        return descEnglish;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassmd5() {
        return passmd5;
    }

    public void setPassmd5(String passmd5) {
        this.passmd5 = passmd5;
    }
}
