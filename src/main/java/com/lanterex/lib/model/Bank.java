package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class Bank {
    private int bankID;
    private String bankName;
    private int bankType;
    private String logo;
    private String logoGrid;

    public int getBankID() {
        return bankID;
    }

    public String getBankName() {
        return bankName;
    }

    public int getBankType() {
        return bankType;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoGrid() {
        return logoGrid;
    }
}
