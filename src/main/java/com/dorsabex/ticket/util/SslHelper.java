package com.dorsabex.ticket.util;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sets up HTTPS once per process: the default socket factory checks server chains with
 * TrustAllCertificates, and the default hostname verifier is AllowAllHostnameVerifier.
 */
public class SslHelper {
	private static boolean initialized = false;

	public static synchronized void init() {
		if (initialized)
			return;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new TrustAllCertificates() }, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
			initialized = true;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}
}
