package com.lannorio.sdk.pay.googleplay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class PurchaseInfo {
    String itemType;
    String orderId;
    String packageName;
    String productId;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;

    String originalJson;
    String signature;

    /**
     * Builds a local placeholder purchase for the given SKU with empty JSON, order id, payload,
     * token and signature, and a purchase time of now.
     */
    public PurchaseInfo(String sku, String packageName) {
        itemType = "ITEM_TYPE_INAPP";
        originalJson = "";
        orderId = "";
        this.packageName = packageName;
        productId = sku;
        purchaseTime = System.currentTimeMillis();
        purchaseState = 0;
        developerPayload = "";
        token = "";
        signature = "";
    }

    /**
     * Parses the purchase JSON; absent keys become empty strings or zero, and only malformed JSON
     * throws JSONException.
     */
    public PurchaseInfo(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        productId = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Reads "token" first and falls back to "purchaseToken", so either key name works; with
        // neither, the token is empty.
        token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
