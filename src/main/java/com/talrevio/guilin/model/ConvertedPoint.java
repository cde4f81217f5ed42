/*
 * Holds one converted coordinate as an error code plus x and y kept as text. They are read from a
 * JSON object with the keys "error", "x" and "y". Both list factories build one instance per array
 * element through the JSONObject constructor. Its parseJson logs and swallows field errors, while
 * a non-object element fails the whole list. x and y are never parsed as numbers here, so callers
 * get the text as sent.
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

public class ConvertedPoint {
	
	private int error;
	private String x;
	private String y;
	
	/**
	 * Leaves error at 0 and x and y null until the setters run.
	 */
	public ConvertedPoint(){
		
	}
	
	public ConvertedPoint(int error, String x, String y){
		this.error = error;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Only getJsonObject can throw here; once the object is in hand, bad fields just leave
	 * defaults.
	 */
	public ConvertedPoint(ApiResponse response) throws CodedException {
		parseJson(response.getJsonObject());
	}
	
	public ConvertedPoint(JSONObject jobj) {
		parseJson(jobj);
	}
	
	/**
	 * 解析一组数据
	 */
	public static List parseList(ApiResponse response) throws CodedException{
		// Unlike the other models, the response body itself is the array here, not a "Data" field.
		// Any element that is not an object aborts the whole list with CodedException.
		try {
			JSONArray jarr = response.getJsonArray();
			List list = new ArrayList();
			for (int i = 0; i < jarr.length(); i++) {
				list.add(new ConvertedPoint(jarr.getJSONObject(i)));
			}
			return list;
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Elements are ConvertedPoint, and the same all-or-nothing rule applies as above.
	 */
	public static List parseList(JSONArray jarr) throws CodedException{
		try {
			List list = new ArrayList();
			for (int i = 0; i < jarr.length(); i++) {
				// An empty array gives an empty list.
				list.add(new ConvertedPoint(jarr.getJSONObject(i)));
			}
			return list;
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	
	private void parseJson(JSONObject jobj)  {
		
		// One try covers all three keys. If "error" is missing, x and y are never read and stay
		// null. The exception is only logged, so this never throws.
		try {
			error = jobj.getInt("error");
			// If "y" is missing but the others are present, error and x stay set and only y stays
			// null.
			x = jobj.getString("x");
			y = jobj.getString("y");
		} catch (JSONException e) {
			AppLogger.errorWithException("解析实例时发生错误:"+jobj.toString(), e);
		}
		
	}

	/**
	 * @return the error
	 */
	public int getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(int error) {
		this.error = error;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(String x) {
		this.x = x;
	}

	/**
	 * @return the x
	 */
	public String getX() {
		return x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(String y) {
		this.y = y;
	}

	/**
	 * @return the y
	 */
	public String getY() {
		return y;
	}


}
