package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponseOrder {
    private int responseCode;
    private String desc;
    private String orderCode;
    private int webSiteID;
    private String usernamePGSaler;
    private int amount;
    private String description;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getWebSiteID() {
        return webSiteID;
    }

    public String getUsernamePGSaler() {
        return usernamePGSaler;
    }

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
