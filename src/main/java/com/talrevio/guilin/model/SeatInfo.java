/*
 * Converts server JSON for seat availability into SeatInfo objects holding a seat type, a price
 * and a remaining seat count. fromResponse unwraps the top-level "Data" array, and fromArray
 * builds one object per element via parseJson. List-level JSON errors become CodedException, while
 * field-level ones are only logged.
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

public class SeatInfo {
	private String seatType;
	private double price;
	private int seatsLeft;

	public SeatInfo(){
		
	}
	
	/**
	 * Parses the response's top-level object directly rather than a "Data" entry.
	 */
	public SeatInfo(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		parseJson(data);
	}

	public SeatInfo(String seatType, double price, int seatsLeft) {
		this.seatType = seatType;
		this.price = price;
		this.seatsLeft = seatsLeft;
	}

	public SeatInfo(JSONObject data) {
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
	 * An empty array gives an empty list; an element that is not an object aborts the call,
	 * wrapped in CodedException.
	 */
	public static List fromArray(JSONArray array) throws CodedException {
		try {
			List infoList = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				SeatInfo timetable = new SeatInfo(data);

				infoList.add(timetable);
			}

			return infoList;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Only JSONException is caught per key, so a missing "SeatsLeft" leaves seatsLeft at 0 on a
	 * new object, which cannot be told apart from a real zero count.
	 */
	private void parseJson(JSONObject data) {
		try {
			this.seatType = data.getString("SeatType");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.price = data.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.seatsLeft = data.getInt("SeatsLeft");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public String getSeatType() {
		return seatType;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSeatsLeft(int seatsLeft) {
		this.seatsLeft = seatsLeft;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public double getPrice() {
		return price;
	}

	public int getSeatsLeft() {
		return seatsLeft;
	}

}
