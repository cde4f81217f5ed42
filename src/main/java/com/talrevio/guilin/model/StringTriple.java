/*
 * Holds three strings in order, each readable and replaceable on its own; the constructor stores
 * them as first, second and third without checks, so nulls are allowed.
 */
package com.talrevio.guilin.model;

public class StringTriple {
	private String first;
	private String second;
	private String third;

	public StringTriple(String str1, String str2, String str3) {
		first = str1;
		second = str2;
		third = str3;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}
}
