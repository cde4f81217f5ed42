/*
 * Carries one page of results: a status code, a message, the page's items and a total count, all
 * stored unchecked.
 */
package com.talrevio.guilin.model;

import java.util.List;

public class PagedResult {

	/**
	 * The class never compares code with these constants, so any int can be stored.
	 */
	public static final int STATUS_SUCCESS = 0;

	public static final int STATUS_FAILURE = 1;

	private int code;
	private String message;
	private List items;
	private int total;

	public PagedResult() {
	}

	/**
	 * Takes message before code, the reverse of the field order.
	 */
	public PagedResult(String message, int code, List items, int total) {
		super();
		this.message = message;
		this.code = code;
		this.items = items;
		this.total = total;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getMessage() {
		return message;
	}

	public int getTotal() {
		return total;
	}
	
	
}
