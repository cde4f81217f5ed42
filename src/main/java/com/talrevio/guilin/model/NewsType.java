/*
 * Builds news category records (a numeric id and a name) from server JSON. parseList(ApiResponse)
 * takes the lowercase "data" array and parseList(JSONArray) makes one NewsType per element via
 * readJson. Only JSONException is caught and rewrapped as CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsType {
    
    private int typeId;
    private String typeName;
    
    public NewsType() {
    	super();
    }
    
    public NewsType(int typeId, String typeName) {
    	super();
    	this.typeId = typeId;
    	this.typeName = typeName;
    }
    
    public NewsType(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public NewsType(JSONObject json) {
		readJson(json);
	}
    
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject json = response.getJson();
		try {
			// Reads lowercase "data", matching NewsImageText rather than the "Data" key used by
			// the other models.
			return parseList(json.getJSONArray("data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    for (int i=0; i<jsonArray.length(); i++) {
		    	list.add(new NewsType(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * A missing "NewsTypeID" leaves typeId at 0 and a missing "NewsTypeName" leaves typeName null;
	 * each failure is printed and logged with the full object.
	 */
	private void readJson(JSONObject json) {
		try{
			this.typeId = json.getInt("NewsTypeID");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.typeName = json.getString("NewsTypeName");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
	}
    
    public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

}
