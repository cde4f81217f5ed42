/*
 * A thin subclass of NameValuePair whose constructor only forwards the name and the value.
 */
package com.talrevio.guilin.api;

import com.talrevio.lib.http.NameValuePair;

/**
 * One form field of a POST; the same name/value pair that HttpRequester sends.
 */
public class FormField extends NameValuePair {

	public FormField(String name, String value) {
		super(name, value);
	}
}
