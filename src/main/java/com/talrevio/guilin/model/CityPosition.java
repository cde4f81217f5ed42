/*
 * Builds city position records from server JSON: an id, a parent id, a name and a coordinate pair.
 * parseList(ApiResponse) pulls the "Data" array and passes it to parseList(JSONArray), which makes
 * one CityPosition per element via readJson. A bad field is logged and left at its default, but a
 * non-object element or a missing "Data" array fails the whole list as CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONObject;

public class CityPosition {
	private int cityId;
	private int posId;
	private int parentPosId;
	private String posName;
	private double longitude;
	private double latitude;

	public CityPosition() {
		super();
	}
	
	// cityZoo and cityLevel are accepted but not stored
	public CityPosition(int cityId, int posId, int parentPosId, String posName, double longitude, double latitude, int cityZoo, int cityLevel) {
		super();
		this.cityId = cityId;
		this.posId = posId;
		this.parentPosId = parentPosId;
		this.posName = posName;
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
    public CityPosition(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public CityPosition(JSONObject json) {
		readJson(json);
	}
	
	/**
	 * Wraps every exception, including one from element parsing, in CodedException; the same JSON
	 * shape as for articles is expected, with the list under "Data".
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject json = response.getJson();
		try {
			return parseList(json.getJSONArray("Data"));
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    // The whole list is built or nothing is returned: one element that is not an object
		    // throws and discards those already parsed.
		    for (int i=0; i<jsonArray.length(); i++) {
		    	list.add(new CityPosition(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each of the six keys is read separately, and a failure is printed and logged along with the
	 * full object. A missing or unreadable coordinate stays 0.0, which cannot be told apart from a
	 * real 0.0 value.
	 */
	private void readJson(JSONObject json) {
		try{
			this.cityId = json.getInt("CityID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.posId = json.getInt("PosID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.parentPosId = json.getInt("ParentPosID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.posName = json.getString("PosName");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		// The payload key "GpsJD" fills longitude and "GpsWD" fills latitude; swapping either
		// lookup would silently transpose the coordinates.
		try{
			this.longitude = json.getDouble("GpsJD");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.latitude = json.getDouble("GpsWD");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
	}
	
	public int getCityId() {
		return cityId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	
	public void setPosName(String posName) {
		this.posName = posName;
	}
	
	public int getPosId() {
		return posId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setPosId(int posId) {
		this.posId = posId;
	}

	public int getParentPosId() {
		return parentPosId;
	}

	public void setParentPosId(int parentPosId) {
		this.parentPosId = parentPosId;
	}

	public String getPosName() {
		return posName;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

}
