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

import java.net.InetAddress;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /** RequestTask takes its request as one String and parses the answer; an order the unreachable gateway cannot take ends in onError. */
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
        // A port bound here and not listening: the gateway is unreachable there until the test ends.
        try (Socket taken = new Socket()) {
            taken.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            System.setProperty("lanterex.gateway.port", String.valueOf(taken.getLocalPort()));
            PayFlow order = new PayFlow();
            assertEquals(null, order.order(1000));
            assertEquals("[error: Ki\u00ea\u0309m tra k\u00ea\u0301t n\u00f4\u0301i ma\u0323ng]", order.events.toString());
        } finally {
            System.setProperty("lanterex.gateway.port", port);
        }
    }

    /** A plain (not secure) request whose answer ends before its announced length ends in onError. */
    @Test
    public void plainRequestWithCutAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> heard = new ArrayList<>();
        Callback<ResponseGetBankList> callback = new Callback<ResponseGetBankList>() {
            @Override public void onSuccess(ResponseGetBankList response) { heard.add(response); }
            @Override public void onError() { heard.add("error"); }
        };
        String host = System.getProperty("lanterex.gateway.host");
        String port = System.getProperty("lanterex.gateway.port");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("lanterex.gateway.host", server.getInetAddress().getHostAddress());
            System.setProperty("lanterex.gateway.port", String.valueOf(server.getLocalPort()));
            new RequestTask<>(activity, ResponseGetBankList.class, false, callback).execute(RequestBuilder.getBankListRequest());
            try (Socket client = server.accept()) {
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                out.writeInt(100);
                out.write("{\"".getBytes("UTF-8"));
            }
            PayFlow.await(() -> heard.size() == 1);
            assertEquals("error", heard.get(0));
        } finally {
            if (host == null) System.clearProperty("lanterex.gateway.host"); else System.setProperty("lanterex.gateway.host", host);
            if (port == null) System.clearProperty("lanterex.gateway.port"); else System.setProperty("lanterex.gateway.port", port);
        }
    }
}
