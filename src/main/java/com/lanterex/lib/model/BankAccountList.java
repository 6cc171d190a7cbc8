package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class BankAccountList {
    private int bankID;
    private String bankCode;
    private String bankAccount;
    private String bankAccountName;
    private int bankAccountType;
    private String openDate;
    private String otherInfo;

    public int getBankID() {
        return bankID;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public int getBankAccountType() {
        return bankAccountType;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOtherInfo() {
        return otherInfo;
    }
}
