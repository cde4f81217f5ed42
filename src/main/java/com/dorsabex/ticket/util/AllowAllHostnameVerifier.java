/*
 * Hands each hostname check to the platform's default HttpsURLConnection verifier and returns
 * whatever that verifier decides for the host and session.
 */
package com.dorsabex.ticket.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
