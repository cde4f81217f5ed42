/*
 * Holds one info entry: module, class and info ids, class name, title, update time, description,
 * address, two GPS coordinates, an altitude, a template id and an ad type. Values come from the
 * all-fields constructor, the setters, or fillFromJson, which reads twelve keys one by one.
 * listFromResponse takes the reply's "Data" array and passes it to listFromJsonArray, which builds
 * one item per element in array order. Unlike the other models, these methods catch Exception
 * rather than only JSONException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

/**
 * One information entry read from a JSON object with keys such as "ModuleID", "InfoTitle" and
 * "GpsJD". Building from JSON never fails on a single bad field, but the list methods fail as a
 * whole.
 */
public class SearchResultItem {

	private int moduleId;
	private int classId;
	private String className;
	private int infoId;
	private String infoTitle;
	private long updateTime;
	private String description;
	private String address;
	/**
	 * Read with getDouble, so an integer such as 110 becomes 110.0, and a missing GpsJD leaves
	 * 0.0.
	 */
	private double gpsJd;
	private double gpsWd;
	/**
	 * No JSON key is read into gpsAltitude, so items built from JSON keep 0.0 here. Only the full
	 * constructor or setGpsAltitude set it.
	 */
	private double gpsAltitude;
	private int templateId;
	/**
	 * Read from "InfoAdType" as an int, and 0 when the key is missing.
	 */
	private int infoAdType;

	/**
	 * All fields stay at 0, 0.0 or null until the setters run.
	 */
	public SearchResultItem() {
	}

	/**
	 * Stores every argument as passed, so null strings are kept as null.
	 */
	public SearchResultItem(int moduleId, int classId, String className, int infoId,
			String infoTitle, long updateTime, String description,
			String address, double gpsJd, double gpsWd, double gpsAltitude,
			int templateId, int infoAdType) {
		super();
		this.moduleId = moduleId;
		this.classId = classId;
		this.className = className;
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.updateTime = updateTime;
		this.description = description;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.gpsAltitude = gpsAltitude;
		this.templateId = templateId;
		this.infoAdType = infoAdType;
	}

	/**
	 * A CodedException here can only come from getJsonObject. Once the object exists, bad fields
	 * are only logged.
	 */
	public SearchResultItem(ApiResponse response) throws CodedException {
		JSONObject jsonObj = response.getJsonObject();
		fillFromJson(jsonObj);
	}

	/**
	 * Fills the fields through fillFromJson, where each field failure is logged, not thrown.
	 */
	public SearchResultItem(JSONObject jsonObj) {
		fillFromJson(jsonObj);
	}

	/**
	 * Expects the list under the "Data" key. This class catches every Exception, so a missing key,
	 * a non-array value or a null object all reach the caller as CodedException.
	 */
	public static List listFromResponse(ApiResponse response)
			throws CodedException {
		// getJsonObject runs outside the try, so its own CodedException passes through as is.
		JSONObject jsonObj = response.getJsonObject();

		try {
			return listFromJsonArray(jsonObj.getJSONArray("Data"));
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	/**
	 * An empty array gives an empty list. One element that is not an object fails the whole call.
	 * Fields missing inside an element are only logged, so the list can hold items with default
	 * values.
	 */
	public static List listFromJsonArray(JSONArray jsonArray)
			throws CodedException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// Field errors are handled inside the constructor, so only a failed getJSONObject
				// reaches the catch below.
				list.add(new SearchResultItem(jsonObj));
			}
			return list;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	// Each field is read on its own; a missing or malformed field is logged
	// and left at its default value.
	private void fillFromJson(JSONObject jsonObj) {
		// The reads are independent, so their order does not matter. When called from a
		// constructor, a failed int stays 0, a failed double 0.0 and a failed string null.
		try {
			// Example: {"ModuleID":2,"InfoTitle":"a","GpsJD":"x"} sets moduleId 2 and infoTitle
			// "a". GpsJD cannot be converted, so gpsJd stays 0.0 and logs an error, as do the nine
			// missing keys.
			this.moduleId = jsonObj.getInt("ModuleID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.classId = jsonObj.getInt("ClassID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.infoId = jsonObj.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.templateId = jsonObj.getInt("TemplateID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.infoAdType = jsonObj.getInt("InfoAdType");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			// A missing ClassName leaves className null, while the int fields read before it keep
			// their parsed values.
			this.className = jsonObj.getString("ClassName");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.infoTitle = jsonObj.getString("InfoTitle");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			// Read with getLong rather than getInt, so values beyond the int range are kept.
			this.updateTime = jsonObj.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.description = jsonObj.getString("Description");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.address = jsonObj.getString("Address");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			// A failed GpsJD read does not stop GpsWD, so an item can end with only one coordinate
			// set.
			this.gpsJd = jsonObj.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.gpsWd = jsonObj.getDouble("GpsWD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
	}

	public int getModuleId() {
		return this.moduleId;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getClassId() {
		return this.classId;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getClassName() {
		return this.className;
	}

	public void setGpsAltitude(double gpsAltitude) {
		this.gpsAltitude = gpsAltitude;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getInfoId() {
		return this.infoId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfoTitle() {
		return this.infoTitle;
	}

	public void setInfoAdType(int infoAdType) {
		this.infoAdType = infoAdType;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public String getDescription() {
		return this.description;
	}

	public String getAddress() {
		return this.address;
	}

	/**
	 * 0.0 both when GpsJD was absent and when it was really zero.
	 */
	public double getGpsJd() {
		return this.gpsJd;
	}

	public double getGpsWd() {
		return this.gpsWd;
	}

	public double getGpsAltitude() {
		return this.gpsAltitude;
	}

	public int getTemplateId() {
		return this.templateId;
	}

	public int getInfoAdType() {
		return this.infoAdType;
	}
}
