/*
 * Holds a room's price and full flag for one date, and parses lists of them from API JSON. The
 * list comes either from a response's "Data" array through parseResponse or from any array through
 * parseArray, which HotelOrder uses for its "RoomPrice" key. Each element goes through
 * fillFromJson, which logs missing keys and leaves those fields at their defaults.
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

public class RoomDayPrice {
	private int roomId;
	private double price;
	private boolean isFull;
	/**
	 * Read with getLong from "RoomDate". No unit conversion is done here.
	 */
	private long roomDate;
	
	public RoomDayPrice() {}
	
	public RoomDayPrice(int roomId, double price, boolean isFull, long roomDate) {
		super();
		this.roomId = roomId;
		this.price = price;
		this.isFull = isFull;
		this.roomDate = roomDate;
	}

	public RoomDayPrice(ApiResponse response) throws CodedException {
		fillFromJson(response.getJsonObject());
	}
	
	public RoomDayPrice(JSONObject obj){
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
	 * An empty array gives an empty list. A non-object element ends parsing with CodedException,
	 * and no list is returned.
	 */
	public static List parseArray(JSONArray jArray) throws CodedException{
		try {
			List items = new ArrayList();
			for(int i=0;i<jArray.length();i++){
				JSONObject jObj = jArray.getJSONObject(i);
				items.add(new RoomDayPrice(jObj));
			}
			
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Failed reads are logged with the whole object JSON and leave the field unchanged, so a new
	 * instance keeps 0, 0.0, false or 0L.
	 */
	private void fillFromJson(JSONObject obj){
		try {
			roomId = obj.getInt("RoomID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			price = obj.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			// Only "1" counts as full. Ignoring case changes nothing for a digit, so any other
			// value, such as "0", means not full.
			isFull = obj.getString("IsFull").equalsIgnoreCase("1");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			roomDate = obj.getLong("RoomDate");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		
	}

	public int getRoomId() {
		return roomId;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomDate(long roomDate) {
		this.roomDate = roomDate;
	}

	public void setIsFull(boolean isFull) {
		this.isFull = isFull;
	}

	public double getPrice() {
		return price;
	}

	public boolean isFull() {
		return isFull;
	}

	public long getRoomDate() {
		return roomDate;
	}
}
