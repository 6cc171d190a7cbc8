package com.lanterex.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanterex.PayFlow;
import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.model.ResponseGetBankList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /** RequestTask takes its request as one String and parses the answer; an unreachable gateway ends in onError, and so does an order. */
    @Test
    public void stringRequestAnswerAndUnreachableGateway() throws Exception {
        GatewayServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> heard = new ArrayList<>();
        Callback<ResponseGetBankList> callback = new Callback<ResponseGetBankList>() {
            @Override public void onSuccess(ResponseGetBankList response) { heard.add(response.getBankList().size()); }
            @Override public void onError() { heard.add("error"); }
        };
        new RequestTask<>(activity, ResponseGetBankList.class, true, callback).execute(RequestBuilder.getBankListRequest());
        PayFlow.await(() -> heard.size() == 1);
        assertEquals(5, heard.get(0));

        String port = System.getProperty("lanterex.gateway.port");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("lanterex.gateway.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            new RequestTask<>(activity, ResponseGetBankList.class, true, callback).execute(RequestBuilder.getBankListRequest());
            PayFlow.await(() -> heard.size() == 2);
            assertEquals("error", heard.get(1));
            PayFlow order = new PayFlow();
            assertEquals(null, order.order(1000));
            assertEquals("[error: Ki\u00ea\u0309m tra k\u00ea\u0301t n\u00f4\u0301i ma\u0323ng]", order.events.toString());
        } finally {
            System.setProperty("lanterex.gateway.port", port);
        }
    }
}
