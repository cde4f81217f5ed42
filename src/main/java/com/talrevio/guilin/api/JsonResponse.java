/*
 * Holds one reply's JsonText and turns it into a JSONObject or a JSONArray only when asked;
 * nothing is cached here, so each getter call converts the text again.
 */
package com.talrevio.guilin.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.http.JsonText;

/**
 * The raw JSON text of a server reply, read as an object or as an array. Parsing errors come out
 * as CodedException carrying the text.
 */
public class JsonResponse {

	private JsonText text;

	public JsonResponse(JsonText text) {
		this.text = text;
	}

	public JsonResponse(String content) {
		this(new JsonText(content));
	}

	public String getContent() {
		return text.getJson();
	}

	public JSONObject getJsonObject() throws CodedException {
		try {
			return text.toJsonObject();
		} catch (Exception e) {
			// The message is the parser's message, a colon, then the raw reply; a reply of <html>
			// ends the message with ":<html>", so the rejected text is visible in logs.
			throw new CodedException(e.getMessage() + ":" + text.getJson(), e);
		}
	}

	/**
	 * Another name for getJsonObject, with the same result and the same exception.
	 */
	public JSONObject getJson() throws CodedException {
		return getJsonObject();
	}

	public JSONArray getJsonArray() throws CodedException {
		try {
			return text.toJsonArray();
		} catch (Exception e) {
			throw new CodedException(e.getMessage() + ":" + text.getJson(), e);
		}
	}
}
