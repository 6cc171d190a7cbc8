/*
 * Sends one request per connection using a length-prefixed frame: a 4-byte big-endian length, then
 * that many UTF-8 bytes, with the reply framed the same way. send and sendSecure open a plain or
 * TLS socket, write the frame and call readResponse, which closes the socket whether the read
 * worked or not. Failures return the sentinel strings errorConnection or errorData instead of
 * throwing. The socket and its streams are instance fields, so one client should run one send at a
 * time.
 */
package com.lanterex.net;

import android.app.Activity;

import com.lanterex.lib.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SocketClient {

    private String host;
    private int port;
    private Socket socket;
    private DataOutputStream output;
    private DataInputStream input;
    private static String errorConnection = "Error Connection";
    private static String errorData = "Error Data";
    private Activity activity;

    public SocketClient(Activity activity) {
        socket = null;
        this.activity = activity;

        // Host and port come from system properties when set; otherwise the built-in defaults
        // apply, and Integer.getInteger also falls back if the port property is not a valid
        // integer.
        host = System.getProperty("lanterex.gateway.host", "203.0.113.10");
        port = Integer.getInteger("lanterex.gateway.port", 27672);
    }

    // 0 = connected, 1 = unknown host, 2 = failed, 3 = no network, 4 = SSL setup error
    private int openSecureSocket() {
        // A socket already present is not reused: the method falls through to code 2, which the
        // senders treat as a connection error.
        if (socket == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                SocketFactory factory = context.getSocketFactory();
                socket = factory.createSocket(host, port);
                // The handshake comes with the first write: it checks that the certificate names the host
                SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) socket).setSSLParameters(parameters);
                // With a 60 s read timeout, a reply that stalls longer raises an IOException
                // inside readResponse, which then returns errorData.
                socket.setSoTimeout(60000);
                if (socket.isConnected()) {
                    output = new DataOutputStream(socket.getOutputStream());
                    input = new DataInputStream(socket.getInputStream());
                    return 0;
                }
            } catch (UnknownHostException e) {
                return 1;
            } catch (IOException e) {
                // The network check separates a failed connect (2) from having no network (3); the
                // senders only compare with 0, so both end as errorConnection.
                if (CommonUtils.isNetworkConnected(activity)) return 2;
                else return 3;
            } catch (java.security.NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 4;
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return 4;
            }
        }
        return 2;
    }

    // 0 = connected, 1 = unknown host, 2 = failed, 3 = no network
    private int openSocket() {
        if (socket == null) {
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                socket = new Socket();
                socket.connect(socketAddress, 10000);

                if (socket.isConnected()) {
                    output = new DataOutputStream(socket.getOutputStream());
                    input = new DataInputStream(socket.getInputStream());
                    return 0;
                }
            } catch (UnknownHostException e) {
                return 1;
            } catch (IOException e) {
                if (CommonUtils.isNetworkConnected(activity)) return 2;
                else return 3;
            }
        }
        return 2;
    }

    /**
     * Any string other than the two sentinels, including an empty reply, maps to 3.
     */
    public static int toErrorCode(String name) {
        if (name.equals(errorConnection)) return 1;
        else if (name.equals(errorData)) return 2;
        else return 3;
    }

    private void closeSocket() {
        if (socket != null && socket.isConnected()) {
            try {
                input.close();
                output.close();
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Reads a length-prefixed UTF-8 message, then closes the socket
    private String readResponse() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // readInt takes the 4-byte big-endian length; a length of 0 makes one pass that reads
            // nothing and returns an empty string.
            int sLen = input.readInt();
            byte[] buffer = new byte[sLen];
            int sumRead = 0;
            do {
                // A read may return fewer bytes than asked; e.g. a 10-byte body arriving as 6 then
                // 4 bytes takes two passes, each appended to baos.
                int numRead = input.read(buffer, 0, sLen);
                // End of stream before the full length becomes an EOFException, caught below so
                // the method returns errorData.
                if (numRead < 0) throw new EOFException();
                baos.write(buffer, 0, numRead);
                sumRead += numRead;
            } while (sumRead < sLen);
            baos.flush();
            return baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSocket();
        }
        return errorData;
    }

    public final String sendSecure(String s) {
        int errorCode = openSecureSocket();
        if (errorCode == 0) {
            try {
                // The length written is the UTF-8 byte count, not the character count; e.g. "{}"
                // goes out as the bytes 0, 0, 0, 2 followed by its two characters.
                byte[] b = s.getBytes("UTF-8");
                output.writeInt(b.length);
                output.write(b);
                output.flush();
                return readResponse();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write closes the socket here, since readResponse, which normally closes
                // it, is never reached.
                closeSocket();
            }
        }
        return errorConnection;
    }

    public final String send(String s) {
        int errorCode = openSocket();
        if (errorCode == 0) {
            try {
                byte[] b = s.getBytes("UTF-8");
                output.writeInt(b.length);
                output.write(b);
                output.flush();
                return readResponse();
            } catch (IOException e) {
                e.printStackTrace();
                closeSocket();
            }
        }
        return errorConnection;
    }
}
