package com.lanterex.lib.model;

/** Gson model of the gateway's JSON; field names are the JSON keys. */
public final class ResponseVerifyPayByBank {
    private int responseCode;
    private String desc;
    private String descEnglish;
    private String merchantTransCode;
    private String transactionsTempID;
    private String bankAccountID;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEnglish() {
        return descEnglish;
    }

    public String getMerchantTransCode() {
        return merchantTransCode;
    }

    public String getTransactionsTempID() {
        return transactionsTempID;
    }

    public String getBankAccountID() {
        return bankAccountID;
    }
}
