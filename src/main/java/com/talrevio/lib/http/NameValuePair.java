/*
 * Mutable pair of name and value strings that HttpRequester turns into query parameters or form
 * fields.
 */
package com.talrevio.lib.http;

public class NameValuePair {
	
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
