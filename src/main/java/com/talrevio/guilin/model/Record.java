/*
 * Plain mutable holder for a record id, label, description and count; it does no parsing or
 * validation, so callers supply every value.
 */
package com.talrevio.guilin.model;

public class Record {
	private int recordId;
	private String label;
	private String description;
	private int count;

	/**
	 * Leaves recordId and count at 0 and both strings null until the setters run.
	 */
	public Record() {

	}

	public Record(int recordId, String label, String description, int count) {
		this.recordId = recordId;
		this.label = label;
		this.description = description;
		this.count = count;
	}


	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public int getCount() {
		return count;
	}
}
