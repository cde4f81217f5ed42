/*
 * Mutable holder pairing an int id with a name; the no-argument constructor leaves id 0 and name
 * null.
 */
package com.talrevio.guilin.model;

public class CodeName {

	private int id;
	private String name;

	public CodeName() {

	}

	public CodeName(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
