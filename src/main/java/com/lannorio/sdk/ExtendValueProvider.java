package com.lannorio.sdk;

/**
 * Handed in by the game (SdkCache.primaryExtProvider / secondaryExtProvider): the extend value the
 * game attaches to a purchase, given through the callback's success or refused through its error.
 */
public interface ExtendValueProvider {
    void getExtendValue(String payWay, String id, String skuId, String packageType, OasisCallback callback);
}
