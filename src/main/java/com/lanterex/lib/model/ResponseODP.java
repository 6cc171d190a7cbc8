package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponseODP {
    private int responseCode;
    private String desc;
    private String descEnglish;
    private String secureCode;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEnglish() {
        return descEnglish;
    }

    public String getSecureCode() {
        return secureCode;
    }
}
