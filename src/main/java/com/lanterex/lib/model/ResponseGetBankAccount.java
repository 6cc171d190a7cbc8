package com.lanterex.lib.model;

import java.util.ArrayList;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponseGetBankAccount {
    private int responseCode;
    private String desc;
    private String descEnglish;
    private ArrayList<BankAccountList> bankAccountList;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEnglish() {
        return descEnglish;
    }

    public ArrayList<BankAccountList> getBankAccountList() {
        return bankAccountList;
    }
}
