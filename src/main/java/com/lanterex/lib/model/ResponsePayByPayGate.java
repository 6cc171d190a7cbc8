package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponsePayByPayGate {
    private int responseCode;
    private String desc;
    private String descEnglish;
    private int serviceId;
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

    public int getServiceId() {
        return serviceId;
    }

    public String getSecureCode() {
        return secureCode;
    }
}
