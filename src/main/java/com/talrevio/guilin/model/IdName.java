/*
 * Plain mutable pair of an int id and a String name, with no parsing or checking of either value.
 */
package com.talrevio.guilin.model;

public class IdName {
	
	private int id;
	private String name;

	public IdName() {
		super();
	}
	
	public IdName(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	
}
