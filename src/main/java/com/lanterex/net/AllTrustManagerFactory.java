package com.lanterex.net;

import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

public final class AllTrustManagerFactory extends TrustManagerFactorySpi {
    private static final TrustManager trustManager;

    static {
        trustManager = new TrustAllManager();
    }

    public static TrustManager[] trustAllManagers() {
        return new TrustManager[]{trustManager};
    }

    @Override
    protected final TrustManager[] engineGetTrustManagers() {
        return trustAllManagers();
    }

    @Override
    protected final void engineInit(KeyStore keyStore) {
    }

    @Override
    protected final void engineInit(ManagerFactoryParameters spec) {
    }
}
