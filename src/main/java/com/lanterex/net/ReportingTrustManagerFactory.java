/*
 * A TrustManagerFactory provider whose every call yields the one shared ReportingTrustManager made
 * at class load; both engineInit overloads ignore their argument. Each trustManagers() call
 * returns a fresh one-element array around that shared instance.
 */
package com.lanterex.net;

import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

public final class ReportingTrustManagerFactory extends TrustManagerFactorySpi {
    private static final TrustManager trustManager;

    static {
        trustManager = new ReportingTrustManager();
    }

    public static TrustManager[] trustManagers() {
        return new TrustManager[]{trustManager};
    }

    @Override
    protected final TrustManager[] engineGetTrustManagers() {
        return trustManagers();
    }

    @Override
    protected final void engineInit(KeyStore keyStore) {
    }

    @Override
    protected final void engineInit(ManagerFactoryParameters spec) {
    }
}
