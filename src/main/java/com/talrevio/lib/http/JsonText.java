/*
 * Holds a JSON string and parses it on demand with org.json; toJsonArray turns an empty string
 * into an empty array, while toJsonObject parses the text as is.
 */
package com.talrevio.lib.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonText {
	private String json;

	public JsonText(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}

	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject(getJson());
	}

	public JSONArray toJsonArray() throws JSONException {
		if (getJson().length() == 0) {
			return new JSONArray();
		}
		return new JSONArray(getJson());

	}

}
