/*
 * Plain holder for one station's name, code, two spellings and a hot-station flag, all stored as
 * strings exactly as given.
 */
package com.dorsabex.ticket.model;

public class StationRecord {
	private String name;
	private String pinyin;
	private String code;
	private String quanpin;
	/**
	 * hotFlag stays a string; converting it to a boolean is left to whoever reads it.
	 */
	private String hotFlag;
	
	public StationRecord() {
		
	}
	
	/**
	 * Arguments run name, pinyin, code, quanpin, hotFlag, unlike StationItem's name, code,
	 * quanpin, pinyin order, so positional calls can't be copied between the two.
	 */
	public StationRecord(String name,String pinyin,String code,String quanpin,String hotFlag) {
		this.name = name;
		this.pinyin = pinyin;
		this.code = code;
		this.quanpin = quanpin;
		this.hotFlag = hotFlag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	
	public String getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}
	
	
	
}
