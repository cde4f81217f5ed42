/*
 * Performs X.509 client and server certificate checks by passing each chain and auth type to a
 * trust manager obtained afresh on every call. A rejected chain and a failure to obtain that
 * manager both surface as CertificateException.
 */
package com.dorsabex.ticket.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificates implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers(){
        return null;
    }

    /** The platform's default trust manager, backed by the system trust store. */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        // Calling init with a null KeyStore makes the factory use the default trust store, and the
        // loop takes the first X509TrustManager it offers. Wrapping GeneralSecurityException lets
        // the check methods declare only CertificateException.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
