package com.lanterex.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] certificateArr, String authType) {
        System.err.println("UNKNOWN CLIENT CERTIFICATE: " + certificateArr[0].getSubjectDN());
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificateArr, String authType) {
        System.err.println("UNKNOWN SERVER CERTIFICATE: " + certificateArr[0].getSubjectDN());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
