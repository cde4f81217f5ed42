/*
 * Runs one HTTP exchange per call: get and post both build an HttpRequester and go through send,
 * which picks sendGet or sendPost and wraps the reply text in a JsonResult without checking that
 * it is JSON.
 */
package com.talrevio.guilin.api;

import java.io.IOException;

import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.http.HttpRequester;
import com.talrevio.lib.http.JsonText;

/**
 * GET and form POST over HttpRequester, returning the reply as JSON text. A network failure
 * throws CodedException with the same message GuilinApi uses.
 */
public class HttpClient {

	private final String networkErrorMessage = "网络连接错误。";

	/**
	 * @param url the full URL, query included
	 * @param useCache not used
	 */
	public JsonResult get(String url, boolean useCache) throws CodedException {
		return send(new HttpRequester(url), false);
	}

	/**
	 * @param url the URL
	 * @param params the form fields
	 * @param useCache not used
	 */
	public JsonResult post(String url, FormField[] params, boolean useCache) throws CodedException {
		return send(new HttpRequester(url, params), true);
	}

	private JsonResult send(HttpRequester requester, boolean post) throws CodedException {
		String content;
		try {
			content = post ? requester.sendPost() : requester.sendGet();
		} catch (IOException e) {
			// An IOException maps to the fixed network message and drops its cause; every other
			// exception is wrapped whole. The IOException catch must come first, since an
			// IOException is also an Exception.
			throw new CodedException(networkErrorMessage);
		} catch (Exception e) {
			throw new CodedException(e);
		}
		return new JsonResult(new JsonText(content));
	}
}
