// Stand-in for the Adjust SDK's AdjustAttribution (the stand-in never has one).
package com.adjust.sdk;

public class AdjustAttribution {
    public String adgroup;
    public String creative;
}
