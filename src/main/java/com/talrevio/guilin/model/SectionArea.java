/*
 * Converts server JSON for section areas into serializable SectionArea objects, each holding its
 * id, name and a parent id. fromResponse unwraps the top-level "Data" array, and fromArray maps
 * each element through parseJson. List-level JSONException is wrapped in CodedException, while
 * field-level failures are only logged.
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

public class SectionArea implements Serializable{

	/**
	 * Fixed so serialized instances stay readable after compatible changes to the class; changing
	 * it stops older serialized data from being read.
	 */
	private static final long serialVersionUID = 1L;

	private int sectionAreaId;
	private String sectionAreaName;
	/**
	 * Read from "ParentID"; a missing key leaves 0, so on a parsed object a 0 cannot be told apart
	 * from an absent parent id.
	 */
	private int parentId;
	
	public SectionArea() {

	}
	
	public SectionArea(int sectionAreaId, String sectionAreaName, int parentId) {
		this.sectionAreaId = sectionAreaId;
		this.sectionAreaName = sectionAreaName;
		this.parentId = parentId;
	}

	public SectionArea(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		parseJson(data);
	}

	public SectionArea(JSONObject data) {
		parseJson(data);
	}

	public static List fromResponse(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		try {
			JSONArray array = data.getJSONArray("Data");
			return fromArray(array);
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * One non-object element aborts the whole list, so callers get all areas or an exception.
	 */
	public static List fromArray(JSONArray array) throws CodedException {
		try {
			List infoList = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				SectionArea timetable = new SectionArea(data);

				infoList.add(timetable);
			}

			return infoList;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Each key has its own try, so one bad field does not stop the others from loading.
	 */
	private void parseJson(JSONObject data) {
		try {
			this.sectionAreaId = data.getInt("SectionAreaID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.sectionAreaName = data.getString("SectionAreaName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.parentId = data.getInt("ParentID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public int getSectionAreaId() {
		return sectionAreaId;
	}

	public void setSectionAreaId(int sectionAreaId) {
		this.sectionAreaId = sectionAreaId;
	}	
	
	public void setSectionAreaName(String sectionAreaName) {
		this.sectionAreaName = sectionAreaName;
	}

	public String getSectionAreaName() {
		return sectionAreaName;
	}
	
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public int getParentId() {
		return parentId;
	}
}
