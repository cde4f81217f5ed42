/*
 * Adds no behaviour to ApiResponse; both constructors only forward the reply text.
 */
package com.talrevio.guilin.api;

import com.talrevio.lib.http.JsonText;

/**
 * The raw JSON reply that HttpClient returns for one request.
 */
public class JsonResult extends ApiResponse {

	public JsonResult(JsonText text) {
		super(text);
	}

	public JsonResult(String content) {
		super(content);
	}
}
