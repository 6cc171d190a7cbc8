package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class Balance {
    private int responseCode;
    private String description;
    private int balance;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public int getBalance() {
        return balance;
    }
}
