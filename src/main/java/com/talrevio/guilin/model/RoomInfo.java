/*
 * Describes one room type with its ids, type name, price and the net, eat and full flags, parsed
 * from API JSON. parseResponse reads the "Data" array, and parseArray builds one RoomInfo per
 * object element through fillFromJson. Every key is read in its own try block, so a missing key is
 * logged and that field keeps its default while the others still load. No nested data is parsed,
 * so the JSONObject constructor throws nothing.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class RoomInfo {
	private int infoId;
	private int roomId;
	private String roomTypeName;
	private double roomPrice;
	private boolean isNet;
	private boolean isEat;
	private boolean isFull;
	
	public RoomInfo() {}

	public RoomInfo(int infoId, int roomId, String roomTypeName,
			double roomPrice, boolean isNet, boolean isEat, boolean isFull) {
		super();
		this.infoId = infoId;
		this.roomId = roomId;
		this.roomTypeName = roomTypeName;
		this.roomPrice = roomPrice;
		this.isNet = isNet;
		this.isEat = isEat;
		this.isFull = isFull;
	}
	
	/**
	 * Reads the response's top-level object as one room, not the "Data" array.
	 */
	public RoomInfo(ApiResponse response) throws CodedException {
		fillFromJson(response.getJsonObject());
	}
	
	public RoomInfo(JSONObject obj){
		fillFromJson(obj);
	}
	
	/**
	 * A missing "Data" array raises CodedException. An empty one returns an empty list.
	 */
	public static List parseResponse(ApiResponse response) throws CodedException{
		JSONObject obj = response.getJsonObject();
		
		try {
			return parseArray(obj.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * One non-object element makes the whole call fail with CodedException. Elements with missing
	 * keys still become RoomInfo objects with default fields.
	 */
	public static List parseArray(JSONArray jArray) throws CodedException{
		try {
			List items = new ArrayList();
			for(int i=0;i<jArray.length();i++){
				JSONObject jObj = jArray.getJSONObject(i);
				items.add(new RoomInfo(jObj));
			}
			
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each failure prints the stack trace, then logs the message together with the whole object's
	 * JSON.
	 */
	private void fillFromJson(JSONObject obj){
		try {
			infoId = obj.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			roomId = obj.getInt("RoomID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			roomTypeName = obj.getString("RoomTypeName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			roomPrice = obj.getDouble("RoomPrice");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			// Each flag is true only for the exact string "1". "0" or any other text gives false.
			isNet = obj.getString("IsNet").equals("1");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			isEat = obj.getString("IsEat").equals("1");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			isFull = obj.getString("IsFull").equals("1");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		
	}

	public int getInfoId() {
		return infoId;
	}

	public void setRoomPrice(double roomPrice) {
		this.roomPrice = roomPrice;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public void setIsNet(boolean isNet) {
		this.isNet = isNet;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setIsEat(boolean isEat) {
		this.isEat = isEat;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setIsFull(boolean isFull) {
		this.isFull = isFull;
	}

	public double getRoomPrice() {
		return roomPrice;
	}

	public boolean isNet() {
		return isNet;
	}

	public boolean isEat() {
		return isEat;
	}

	public boolean isFull() {
		return isFull;
	}
}
