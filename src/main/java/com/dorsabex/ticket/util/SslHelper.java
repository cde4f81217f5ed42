/*
 * Installs, at most once per process, a TLS socket factory as the default for every
 * HttpsURLConnection created afterwards.
 */
package com.dorsabex.ticket.util;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Sets up HTTPS once per process: the default socket factory checks server chains with
 * the platform's default trust managers, and the default hostname verifier stays the platform's.
 */
public class SslHelper {
	private static boolean initialized = false;

	public static synchronized void init() {
		if (initialized)
			return;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers, trust managers and random source make init use the provider's
			// defaults for each.
			sslContext.init(null, null, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			// Set only after the factory is installed, so a failed attempt leaves the flag false
			// and the next call tries again.
			initialized = true;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}
}
