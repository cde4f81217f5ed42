/*
 * Sends one HTTP or HTTPS request described by a BaseRequest and returns the response body as
 * bytes, or reads the Set-Cookie headers of an HTTPS GET. execute picks one of four private
 * senders from the request's protocol and method, and each sender follows the same steps: open the
 * connection, set the method and a connect timeout, copy every header from the map, write the body
 * for POST, then read the body only on 200. A non-200 status escapes the method as an unchecked
 * exception carrying the status code, while URL and I/O failures are printed and yield null.
 */
package com.dorsabex.ticket.network;

import android.util.Log;

import com.dorsabex.ticket.order.request.BaseRequest;
import com.dorsabex.ticket.util.SslHelper;
import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class TicketHttpClient {
	/**
	 * Log tag shared by every message in this class, including URLs, headers and POST bodies.
	 */
	public static final String TAG = "Ticket_Network";

	/**
	 * Mutates the caller's builder by appending the query, so execute hands each sender a fresh
	 * copy to keep the request's own URL unchanged.
	 */
	private ByteArrayOutputStream doHttpGet(StringBuilder url, 
			HashMap httpHeader, String params) {
		
		ByteArrayOutputStream output = null;
		HttpURLConnection urlConnection = null;
		
		try {
			// This is a reference comparison, so whether an empty params string skips the "?"
			// depends on it being the same String instance as the literal.
			if (params != "") {
				url.append("?");
				url.append(params);
			}
			
			Log.v(TAG, "on createHttpConnectGet(), url-->" + url);
 
			urlConnection = (HttpURLConnection) (new URL(url.toString())).openConnection();
			urlConnection.setRequestMethod("GET");
			// Only the connect phase is limited to 5000 ms; no read timeout is set, so a stalled
			// body read waits on the platform default.
			urlConnection.setConnectTimeout(5000);
			
			// Header keys and values are cast to String, so a map holding any other type fails
			// here with ClassCastException.
			Set headKeySets = httpHeader.keySet();
			Iterator iterator = headKeySets.iterator();
			
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				urlConnection.setRequestProperty(key, (String) httpHeader.get(key));
				Log.v(TAG, key + ":" + (String) httpHeader.get(key));
			}
			
			// getResponseCode sends the request and waits for the status line; headers must all be
			// set before this call.
			int responseCode = urlConnection.getResponseCode();

			switch (responseCode) {

			case HttpURLConnection.HTTP_OK:
				InputStream inputStream = urlConnection.getInputStream();
				output = TicketUtil.copyToStream(inputStream);
				inputStream.close();
				break;
			default:
				// The Exception is not an IOException, so neither catch below handles it; it
				// leaves the method after finally disconnects.
				throw rethrow(new Exception(String.valueOf(responseCode)));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// Null unless the status was 200 and the copy succeeded.
		return output;
	}
	
	/**
	 * Same flow as doHttpGet over HttpsURLConnection, with SslHelper.init run before the
	 * connection is opened.
	 */
	private ByteArrayOutputStream doHttpsGet(StringBuilder url, 
			HashMap httpHeader, String params) {
		
		ByteArrayOutputStream output = null;
		
		HttpsURLConnection urlConnection = null;
		
		SslHelper.init();
		
		try {
			if (params != "") {
				url.append("?");
				url.append(params);
			}
			
			Log.v(TAG, "on createHttpsConnectGet(), url-->" + url);
 
			urlConnection = (HttpsURLConnection) (new URL(url.toString())).openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(5000);
			
			Set headKeySets = httpHeader.keySet();
			Iterator iterator = headKeySets.iterator();
			
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				urlConnection.setRequestProperty(key, (String) httpHeader.get(key));
				Log.v(TAG, key + ":" + (String) httpHeader.get(key));
			}
			
			int responseCode = urlConnection.getResponseCode();

			switch (responseCode) {

			case HttpsURLConnection.HTTP_OK:
				InputStream inputStream = urlConnection.getInputStream();
				output = TicketUtil.copyToStream(inputStream);
				inputStream.close();
				break;
			default:
				throw rethrow(new Exception(String.valueOf(responseCode)));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return output;
	}

	/**
	 * Plain-HTTP POST; params become the request body rather than a query string, and unlike the
	 * other senders it does not log headers.
	 */
	private ByteArrayOutputStream doHttpPost(StringBuilder url, 
			HashMap httpHeader, String params) {
		ByteArrayOutputStream output = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) (new URL(url.toString())).openConnection();
			urlConnection.setRequestMethod("POST");
			// setDoOutput must be true before getOutputStream, otherwise the body cannot be
			// written.
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(5000);

			Set headKeySets = httpHeader.keySet();
			Iterator iterator = headKeySets.iterator();
			
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				urlConnection.setRequestProperty(key, (String) httpHeader.get(key));
			}

			DataOutputStream dataOutputStream = new DataOutputStream(
					urlConnection.getOutputStream());
			Log.v(TAG, params);
			// getBytes uses the platform default charset, so params are expected to be already
			// URL-encoded ASCII.
			dataOutputStream.write(params.getBytes());
			dataOutputStream.flush();
			dataOutputStream.close();

			// Reading the status only after the body stream is closed ensures the full body has
			// been sent.
			int responseCode = urlConnection.getResponseCode();

			switch (responseCode) {

			case HttpURLConnection.HTTP_OK:
				InputStream inputStream = urlConnection.getInputStream();
				output = TicketUtil.copyToStream(inputStream);
				inputStream.close();
				break;
			default:
				throw rethrow(new Exception(String.valueOf(responseCode)));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return output;
	}

	/**
	 * HTTPS POST with the same steps as doHttpPost plus SslHelper.init and header logging.
	 */
	private ByteArrayOutputStream doHttpsPost(StringBuilder url, 
			HashMap httpHeader, String params) {
		ByteArrayOutputStream output = null;
		HttpsURLConnection urlConnection = null;
		
		SslHelper.init();
		
		Log.v(TAG, "on createHttpsConnectPost(), url-->" + url);
 
		try {
			urlConnection = (HttpsURLConnection) (new URL(url.toString())).openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(5000);

			Set headKeySets = httpHeader.keySet();
			Iterator iterator = headKeySets.iterator();
			
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				urlConnection.setRequestProperty(key, (String) httpHeader.get(key));
				Log.v(TAG, key + ":" + (String) httpHeader.get(key));
			}

			DataOutputStream dataOutputStream = new DataOutputStream(
					urlConnection.getOutputStream());
			// URLDecoder.decode here only affects the log line; the bytes written below are the
			// original encoded params.
			Log.v(TAG, "post content decode->" + URLDecoder.decode(params));
			Log.v(TAG, "post content encode->" + params);
			dataOutputStream.write(params.getBytes());
			dataOutputStream.flush();
			dataOutputStream.close();

			int responseCode = urlConnection.getResponseCode();

			switch (responseCode) {

			case HttpsURLConnection.HTTP_OK:
				InputStream inputStream = urlConnection.getInputStream();
				output = TicketUtil.copyToStream(inputStream);
				inputStream.close();
				break;
			default:
				throw rethrow(new Exception(String.valueOf(responseCode)));
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return output;
	}
	
	/**
	 * Returns null when the chosen sender hit a URL or I/O error; a non-200 status propagates as
	 * an unchecked exception instead.
	 */
	public ByteArrayOutputStream execute(BaseRequest request) {
		ByteArrayOutputStream baos;
		// Only "http", ignoring case, selects plain HTTP; any other protocol value, such as
		// "https" or "ftp", goes to the HTTPS senders.
		if(request.getProtocol().equalsIgnoreCase("http")){
			// Only "get", ignoring case, selects GET; every other method string is sent as POST.
			if (request.getMethod().equalsIgnoreCase("get")) {
				baos = doHttpGet(new StringBuilder(request.getUrl()), request.getHeaders(),
						request.getParams());
			} else {
				baos = doHttpPost(new StringBuilder(request.getUrl()), request.getHeaders(),
						request.getParams());
			}
		}else{
			if (request.getMethod().equalsIgnoreCase("get")) {
				baos = doHttpsGet(new StringBuilder(request.getUrl()), request.getHeaders(),
						request.getParams());
			} else {
				baos = doHttpsPost(new StringBuilder(request.getUrl()), request.getHeaders(),
						request.getParams());
			}
		}
		
		return baos;
	}
	
	
	/**
	 * Unlike execute, lets IOException reach the caller and never reads the body or checks the
	 * status.
	 */
	public String fetchCookies(BaseRequest request) throws IOException {
		StringBuilder url = new StringBuilder(request.getUrl());
		HttpsURLConnection urlConnection;
		String headerField;
		String headerKey;
		String cookie = null;
		String cookies = "";
		
		SslHelper.init();
		HashMap httpHeader = request.getHeaders();
		
		// The cast assumes an https URL; a plain http URL yields an HttpURLConnection and a
		// ClassCastException here.
		urlConnection = (HttpsURLConnection) (new URL(url.toString())).openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.setConnectTimeout(5000);
		
		Set headKeySets = httpHeader.keySet();
		Iterator iterator = headKeySets.iterator();
		
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			urlConnection.setRequestProperty(key, (String) httpHeader.get(key));
		}
		
		// Index 0 is the status line with a null key, so scanning starts at 1; the first
		// getHeaderFieldKey call also triggers the request.
		for (int i = 1; (headerKey = urlConnection.getHeaderFieldKey(i)) != null; i++) {
			if (headerKey.equalsIgnoreCase("set-cookie")) {
				headerField = urlConnection.getHeaderField(i);
				// Keeps only the name=value part before the first semicolon, e.g. "sid=ab12;
				// Path=/" becomes "sid=ab12" and the running result "sid=ab12;".
				cookie = headerField.substring(0, headerField.indexOf(";"));
				cookies += cookie + ";";
			}
		}
		// Returns an empty string when no Set-Cookie header was present.
		urlConnection.disconnect();
		Log.v(TAG, "cookies length: " + cookies.length());
		return cookies;
	}

	// Throws the given exception unchecked, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
