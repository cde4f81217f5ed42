/*
 * Adds nothing to JsonResponse; its two constructors pass the reply through, as a JsonText or as a
 * plain string.
 */
package com.talrevio.guilin.api;

import com.talrevio.lib.http.JsonText;

/**
 * A raw JSON reply as the model classes take it; the parsed envelope is model.ApiResponse.
 */
public class ApiResponse extends JsonResponse {

	public ApiResponse(JsonText text) {
		super(text);
	}

	public ApiResponse(String content) {
		super(content);
	}
}
