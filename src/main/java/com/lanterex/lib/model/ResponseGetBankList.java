package com.lanterex.lib.model;

import java.util.ArrayList;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponseGetBankList {
    private int responseCode;
    private String desc;
    private ArrayList<Bank> bankList;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<Bank> getBankList() {
        return bankList;
    }
}
