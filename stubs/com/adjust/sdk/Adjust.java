// Stand-in for the Adjust SDK: keeps the session callback parameters it is given; there is no
// attribution service here, so getAttribution() answers null.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<String, String>();

    public static void addSessionCallbackParameter(String key, String value) {
        synchronized (sessionCallbackParameters) {
            sessionCallbackParameters.put(key, value);
        }
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }
}
