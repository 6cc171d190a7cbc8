package com.lannorio.sdk.base.report;

import com.lannorio.sdk.base.service.PayService;

import java.util.List;

/**
 * Sends the SDK's events (login steps, logins, shop visits) to the SDK server.
 */
public class PayEventReporter {

    /** userParams and eventParams hold "key":"value" JSON fragments. */
    public static void reportEvent(String event, List<String> userParams, List<String> eventParams) {
        String json = "{\"event\":\"" + event + "\",\"user\":{" + join(userParams) + "},\"params\":{"
                + join(eventParams) + "}}";
        PayService.getInstance().sendEvent(json);
    }

    private static String join(List<String> params) {
        StringBuilder sb = new StringBuilder();
        for (String p : params) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
