/*
 * Sends one GET or POST through Apache DefaultHttpClient to a fixed url with optional parameters,
 * logging the request and response to standard output and returning the response body as a string.
 * GET puts the parameters in the query string, while POST sends them as a UTF-8 form body. Each
 * send shuts down the client's connection manager when it finishes, so an instance serves one
 * request.
 */
package com.talrevio.lib.http;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	private HttpPost post;
	private HttpGet get;
	/**
	 * Constant switch read by log(); every message goes to standard output.
	 */
	private final boolean enabled = true;
	private DefaultHttpClient client = new DefaultHttpClient();
	private String url;
	private NameValuePair[] params;

	public HttpRequester(String url) {
		this.url = url;
	}

	public HttpRequester(String url, NameValuePair[] params) {
		this.url = url;
		this.params = params;
	}

	private void log(String msg) {
		if (enabled)
			System.out.println(msg);
	}

	public String sendGet() throws IOException {
		String urlPath = url;

		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				if (urlPath.indexOf("?") == -1) {
					urlPath += "?";
				}
				if (urlPath.endsWith("?") == false && urlPath.endsWith("&") == false) {
					urlPath += "&";
				}
				urlPath += params[i].getName() + "=" + URLEncoder.encode(params[i].getValue());
			}
		}
		get = new HttpGet(urlPath);

		log("http get:" + urlPath);
		HttpResponse res = client.execute(get);
		String jsonText = "";
		try {
			log(res.getStatusLine().toString());
			jsonText = EntityUtils.toString(res.getEntity());
			log(jsonText);
		} finally {
			// the client is single-use: its connections are released after each request
			client.getConnectionManager().shutdown();
		}
		return jsonText;
	}

	public String sendPost() throws IOException {
		post = new HttpPost(url);
		String logParams = "";
		if (params != null && params.length > 0) {
			List<org.apache.http.NameValuePair> pairs = new ArrayList<org.apache.http.NameValuePair>();
			for (int i = 0; i < params.length; i++) {
				pairs.add(new BasicNameValuePair(params[i].getName(), params[i].getValue()));
				// Built only for the log line; these values are not encoded.
				logParams += params[i].getName() + "=" + params[i].getValue();
				if (i < params.length - 1) {
					logParams += "&";
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		}

		log("http post:" + url);
		log("params:" + logParams);

		String jsonText = "";
		HttpResponse res = client.execute(post);
		try {
			log(res.getStatusLine().toString());
			jsonText = EntityUtils.toString(res.getEntity());
			log(jsonText);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return jsonText;
	}

	/**
	 * Aborts whichever request objects this instance created, shutting down the connection manager
	 * after each one; both branches run if both a GET and a POST were sent.
	 */
	public void abort() {
		if (get != null) {
			try {
				get.abort();
				log("http get abort.");
			} catch (Exception e) {
			} finally {
				client.getConnectionManager().shutdown();
			}
		}

		if (post != null) {
			try {
				post.abort();
				log("http post abort.");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
