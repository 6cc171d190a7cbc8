/*
 * Wraps the platform's default X509 trust manager so each certificate check gives the same
 * verdict, but a rejected chain first has the subject of its first certificate printed to standard
 * error. The delegate is built once when the class loads, from the default TrustManagerFactory
 * initialised with a null KeyStore, which selects the platform's own trusted roots. A failure
 * there surfaces as an IllegalStateException from the static initializer.
 */
package com.lanterex.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class ReportingTrustManager implements X509TrustManager {
    // The platform's trust: a certificate it does not know is refused, not only reported
    private static final X509TrustManager platform;

    static {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Takes the first manager the default factory returns and casts it to
            // X509TrustManager.
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificateArr, String authType) throws CertificateException {
        try {
            platform.checkClientTrusted(certificateArr, authType);
        } catch (CertificateException e) {
            System.err.println("UNKNOWN CLIENT CERTIFICATE: " + certificateArr[0].getSubjectDN());
            throw e;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificateArr, String authType) throws CertificateException {
        try {
            platform.checkServerTrusted(certificateArr, authType);
        } catch (CertificateException e) {
            System.err.println("UNKNOWN SERVER CERTIFICATE: " + certificateArr[0].getSubjectDN());
            throw e;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
