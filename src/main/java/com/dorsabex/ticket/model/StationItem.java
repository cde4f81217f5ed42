/*
 * One entry of a grouped station list: either a real station with name, code and two spellings, or
 * a header row with header set to true that labels a group. StationStore builds header rows with
 * empty code and spellings and sets their group to their own label, so a header and its stations
 * share one group key.
 */
package com.dorsabex.ticket.model;

public class StationItem {

	private String name;
	private String pinyin;
	private String code;
	private String quanpin;
	private boolean header;
	private String group;
	
	
	
	public StationItem() {
		
	}
	
	/**
	 * Parameter order is name, code, quanpin, pinyin, group, header, which differs from the field
	 * order.
	 */
	public StationItem(String name, String code,String quanpin,String pinyin,String group,boolean header) {
		this.name = name;
		this.pinyin = pinyin;
		this.code = code;
		this.quanpin = quanpin;
		this.header = header;
		this.group = group;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setHeader(boolean header) {
		this.header = header;
	}
	public String getPinyin() {
		return pinyin;
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getQuanpin() {
		return quanpin;
	}
	public void setQuanpin(String quanpin) {
		this.quanpin = quanpin;
	}
	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public boolean isHeader() {
		return header;
	}
}
