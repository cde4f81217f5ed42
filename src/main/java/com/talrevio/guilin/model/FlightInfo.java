/*
 * Holds one flight's data and builds it from JSON. parseFromResponse takes the "Data" array of an
 * ApiResponse and passes it to parseArray, which makes one FlightInfo per element through the
 * JSONObject constructor. That constructor and the ApiResponse one both delegate to populate,
 * which reads each key in its own try block. A missing or mistyped key only leaves its field at
 * its default value. A missing "Data" array or an element that is not an object fails the whole
 * parse as a CodedException.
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

public class FlightInfo {
	private int flightNo;
	private String originCity;
	private String terminalCity;
	private String airline;
	private String airplaneType;
	private String originAirport;
	private String terminalAirport;
	private String stopAirport;
	private String beginTime;
	private String endTime;
	/**
	 * Raw List filled by SeatInfo.fromArray from the "Prices" array; on a fresh object it stays
	 * null when that key is missing or is not an array.
	 */
	private List prices;
	/**
	 * Boxed, so an absent or unreadable value stays null rather than 0; getAirportFee and
	 * getFuelsurCharge can then return null, and unboxing that result throws NullPointerException.
	 */
	private Double airportFee;
	private Double fuelsurCharge;
	private String otherInfo;
	
	/**
	 * Assigns every argument as given, with no checks; the prices list is stored by reference, so
	 * later changes the caller makes to it show through getPrices.
	 */
	public FlightInfo(int flightNo, String originCity, String terminalCity,
			String airline, String airplaneType, String originAirport,
			String terminalAirport, String stopAirport, String beginTime,
			String endTime, List prices, Double airportFee, Double fuelsurCharge,
			String otherInfo) {
		super();
		this.flightNo = flightNo;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.airline = airline;
		this.airplaneType = airplaneType;
		this.originAirport = originAirport;
		this.terminalAirport = terminalAirport;
		this.stopAirport = stopAirport;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.prices = prices;
		this.airportFee = airportFee;
		this.fuelsurCharge = fuelsurCharge;
		this.otherInfo = otherInfo;
	}
	
	/**
	 * Reads the fields straight from the response's top-level object, unlike parseFromResponse,
	 * which looks inside its "Data" array.
	 */
	public FlightInfo(ApiResponse apiResponse) throws CodedException {
		populate(apiResponse.getJsonObject());
	}
	
	public FlightInfo(JSONObject jsonObject) throws CodedException{
		populate(jsonObject);
	}
	
	/**
	 * Needs a "Data" array in the top-level object; if it is absent or not an array, the
	 * JSONException is wrapped in a CodedException. An empty array yields an empty list.
	 */
	public static List parseFromResponse(ApiResponse apiResponse) throws CodedException{
		JSONObject jsonObject = apiResponse.getJsonObject();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("Data");
			return parseArray(jsonArray);
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Keeps array order, so index i of the returned list comes from index i of infoList.
	 */
	public static List parseArray(JSONArray infoList) throws CodedException{
		try {
			List items = new ArrayList();
			FlightInfo item;
			for(int i = 0; i < infoList.length(); i++) {
				// getJSONObject throws when an element is not a JSON object; the loop stops, the
				// items built so far are discarded, and the error is rethrown as CodedException.
				item = new FlightInfo(infoList.getJSONObject(i));
				items.add(item);
			}
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Keys are read independently, so one bad key does not stop the rest. On failure the stack
	 * trace is printed, and for most keys the message plus the whole object's JSON text is logged.
	 * The field then keeps its current value, which is 0 or null when called from a constructor. A
	 * record missing three of these keys is logged three times.
	 */
	private void populate(JSONObject jsonObject) throws CodedException{
		try {
			flightNo = jsonObject.getInt("FlightNo");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			originCity = jsonObject.getString("OriginCity");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			terminalCity = jsonObject.getString("TerminalCity");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			airline = jsonObject.getString("AirLine");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			airplaneType = jsonObject.getString("AirplaneType");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		// For the three airport keys, a failure only prints the stack trace and is not sent to
		// AppLogger.
		try {
			originAirport = jsonObject.getString("OriginAirport");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			terminalAirport = jsonObject.getString("TerminalAirport");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			stopAirport = jsonObject.getString("StopAirport");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			beginTime = jsonObject.getString("BeginTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			endTime = jsonObject.getString("EndTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			// Only JSONException is caught, so any other exception raised by SeatInfo.fromArray
			// leaves populate and the constructor that called it.
			prices = SeatInfo.fromArray(jsonObject.getJSONArray("Prices"));
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			airportFee = jsonObject.getDouble("AirportFee");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			fuelsurCharge = jsonObject.getDouble("FuelsurCharge ");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			otherInfo = jsonObject.getString("OtherInfo");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
	}

	
	public int getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(int flightNo) {
		this.flightNo = flightNo;
	}

	public void setAirportFee(Double airportFee) {
		this.airportFee = airportFee;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public void setPrices(List prices) {
		this.prices = prices;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setFuelsurCharge(Double fuelsurCharge) {
		this.fuelsurCharge = fuelsurCharge;
	}


	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}


	public String getTerminalCity() {
		return terminalCity;
	}


	public void setAirline(String airline) {
		this.airline = airline;
	}


	public String getAirline() {
		return airline;
	}


	public void setAirplaneType(String airplaneType) {
		this.airplaneType = airplaneType;
	}


	public String getAirplaneType() {
		return airplaneType;
	}


	public void setOriginAirport(String originAirport) {
		this.originAirport = originAirport;
	}


	public String getOriginAirport() {
		return originAirport;
	}


	public void setTerminalAirport(String terminalAirport) {
		this.terminalAirport = terminalAirport;
	}


	public String getTerminalAirport() {
		return terminalAirport;
	}


	public void setStopAirport(String stopAirport) {
		this.stopAirport = stopAirport;
	}


	public String getStopAirport() {
		return stopAirport;
	}


	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}


	public String getBeginTime() {
		return beginTime;
	}


	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	public String getEndTime() {
		return endTime;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}
	
	/**
	 * Returns the stored list itself, not a copy, and null when "Prices" could not be read.
	 */
	public List getPrices() {
		return prices;
	}

	public Double getAirportFee() {
		return airportFee;
	}

	public Double getFuelsurCharge() {
		return fuelsurCharge;
	}

	public String getOtherInfo() {
		return otherInfo;
	}
}
