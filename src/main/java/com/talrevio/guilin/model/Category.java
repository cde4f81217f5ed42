/*
 * Models a category record with integer ids for itself, its parent and its module, plus a string
 * section-area id, built from JSON singly or in bulk. parseList(ApiResponse) reads the "Data"
 * array and passes it to parseList(JSONArray), which creates one Category per element via the
 * JSONObject constructor. parseJson reads each of the five keys in its own try block, so a bad or
 * absent key is logged and skipped while the rest still load. Implements Serializable with a fixed
 * serialVersionUID.
 */
package com.talrevio.guilin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Serializable {
	
	/**
	 * Changing the fields without changing this id can make stored serialized instances fail to
	 * deserialize or load with mismatched data.
	 */
	private static final long serialVersionUID = 1L;
	
	private int categoryId;
	private String categoryName;
	private int parentId;
	private int moduleId;
	/**
	 * Kept as a String, unlike the three int ids, because parseJson reads it with getString.
	 */
	private String sectionAreaId;
	
	
	/**
	 * Leaves the three ints at 0 and both strings null until the setters fill them in.
	 */
	public Category(){
	}
	
	public Category(int categoryId, String categoryName, int parentId, int moduleId, String sectionAreaId) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.parentId = parentId;
		this.moduleId = moduleId;
		this.sectionAreaId = sectionAreaId;
	}
	
	public Category(ApiResponse response) throws CodedException {
		parseJson(response.getJsonObject());
	}
	
	public Category(JSONObject jobj) {
		parseJson(jobj);
	}
	
	/**
	 * 解析一组数据
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject jobj = response.getJsonObject();
		try {
			// A response lacking "Data" surfaces as a CodedException wrapping the JSONException,
			// so callers get no partial list.
			JSONArray jarr = jobj.getJSONArray("Data");
			return parseList(jarr);
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	public static List parseList(JSONArray jarr) throws CodedException{
		try {
			List<Category> list = new ArrayList<Category>();
			for (int i = 0; i < jarr.length(); i++) {
				// Any element that is not a JSON object aborts the whole list with a
				// CodedException.
				list.add(new Category(jarr.getJSONObject(i)));
			}
			return list;
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	private void parseJson(JSONObject jobj)  {
		
		try {
			// On failure the field keeps its prior value, which is 0 for a new object, so an id of
			// 0 cannot be told apart from a missing one.
			categoryId = jobj.getInt("CategoryID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			// A missing name leaves categoryName null, so getCategoryName can return null.
			categoryName = jobj.getString("CategoryName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			parentId = jobj.getInt("ParentID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			moduleId = jobj.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			sectionAreaId = jobj.getString("SectionAreaID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * @param sectionAreaId the sectionAreaId to set
	 */
	public void setSectionAreaId(String sectionAreaId) {
		this.sectionAreaId = sectionAreaId;
	}

	/**
	 * @return the parentId
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * @param moduleId the moduleId to set
	 */
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * @return the moduleId
	 */
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * @return the sectionAreaId
	 */
	public String getSectionAreaId() {
		return sectionAreaId;
	}
	
    
}
