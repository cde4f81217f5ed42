/*
 * Wraps a section name and id, and builds lists of them from API JSON. parseArray expects an array
 * of plain strings rather than objects and turns each string into a Section with id 0.
 * parseResponse feeds parseArray the response's "Data" array. The object-based constructors
 * instead read "SectionName" strictly and throw on failure.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.CodedException;

public class Section {
	private int sectionId;
	private String sectionName;
	
	public Section() {}
	
	public Section(int sectionId, String sectionName) {
		super();
		this.sectionId = sectionId;
		this.sectionName = sectionName;
	}

	public Section(ApiResponse response) throws CodedException {
		fillFromJson(response.getJsonObject());
	}
	
	/**
	 * Used by parseArray. The id is set to 0 because the array elements carry only names.
	 */
	public Section(String section){
		this.sectionId = 0;
		this.sectionName = section;
	}
	
	public Section(JSONObject obj) throws CodedException{
		fillFromJson(obj);
	}
	
	public static List parseResponse(ApiResponse response) throws CodedException{
		JSONObject obj = response.getJsonObject();
		
		try {
			return parseArray(obj.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * If getString fails for any element, the list is abandoned and CodedException is thrown.
	 */
	public static List parseArray(JSONArray jArray) throws CodedException{
		try {
			List items = new ArrayList();
			for(int i=0;i<jArray.length();i++){
				String section = jArray.getString(i);
				items.add(new Section(section));
			}
			
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * A missing name is an error here, and the CodedException carries the message and the object's
	 * JSON. sectionId is not read and stays 0.
	 */
	private void fillFromJson(JSONObject obj) throws CodedException{
		try {
			sectionName = obj.getString("SectionName");
		} catch (JSONException e) {
			throw new CodedException(e.getMessage()+":"+obj.toString(),e);
		}
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionName() {
		return sectionName;
	}
}
