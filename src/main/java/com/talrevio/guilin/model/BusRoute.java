/*
 * Holds one bus route record made of three strings (origin, terminal and bus info), built from
 * JSON either singly or as a list. parseList(ApiResponse) pulls the "data" array out of the
 * response and hands it to parseList(JSONArray), which builds one BusRoute per element through the
 * JSONObject constructor. parseJson reads each field in its own try block, so a missing key leaves
 * only that field null rather than dropping the whole object.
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

public class BusRoute {
	
	private String originCity; // 客运站
    
	private String terminalCity; // 终点站
    
	private String busInfo; // 班车信息

	
	
	public BusRoute(ApiResponse response) throws CodedException {
		parseJson(response.getJsonObject());
	}

	public BusRoute(String originCity, String terminalCity, String busInfo) {
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.busInfo = busInfo;
	}

    public BusRoute(JSONObject jobj) {
		parseJson(jobj);
	}
    
    /**
	 * 解析一组数据
	 */
	public static List parseList(ApiResponse response) throws CodedException{
		JSONObject jobj = response.getJsonObject();
		try {
			// Reads the array under the lowercase key "data"; a response without it surfaces as a
			// CodedException wrapping the JSONException.
			JSONArray jarr = jobj.getJSONArray("data");
			return parseList(jarr);
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}

    public static List parseList(JSONArray jarr) throws CodedException{
		try {
			List list = new ArrayList();
			for (int i = 0; i < jarr.length(); i++) {
				// An element that is not a JSON object throws and aborts the whole list, while an
				// object with missing keys is still added with those fields left null.
				list.add(new BusRoute(jarr.getJSONObject(i)));
			}
			return list;
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	private void parseJson(JSONObject jobj){
		{
			try {
				originCity = jobj.getString("OriginCity");
			} catch (JSONException e1) {
				e1.printStackTrace();
				AppLogger.error(e1.getMessage() +":"+jobj.toString());
			}
		}
		{
			try {
				terminalCity = jobj.getString("TerminalCity");
			} catch (JSONException e1) {
				e1.printStackTrace();
				AppLogger.error(e1.getMessage() +":"+jobj.toString());
			}
		}
		{
			try {
				// Unlike the two fields above, a failure here is only printed to the stack trace
				// and is not sent to AppLogger.
				busInfo = jobj.getString("BusInfo");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getBusInfo() {
		return busInfo;
	}

	public void setBusInfo(String busInfo) {
		this.busInfo = busInfo;
	}

	
	
}
