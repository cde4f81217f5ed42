/*
 * Represents one order and builds it, or a list of orders, from API JSON. listFromResponse
 * extracts the "Data" array and passes it to listFromJsonArray, which constructs each element
 * through the JSONObject constructor and fillFromJson. A field that fails to read is logged and
 * skipped. Parsing is aborted with a CodedException only when "Data" is missing or not an array,
 * or when an element is not an object.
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

/**
 * One order read from a JSON object with keys such as "OrderID" and "OrderStatusName". Unlike
 * SearchResultItem, the JSON methods here catch only JSONException.
 */
public class OrderItem {

	/**
	 * Each field maps one JSON key in fillFromJson, for example cityId from "CityID"; a key that
	 * cannot be read leaves 0 or null.
	 */
	private int cityId;
	private int orderId;
	private String orderName;
	private int orderType;
	private int orderStatus;
	private String orderStatusName;
	private String orderIntro;

	public OrderItem() {
	}

	/**
	 * Copies all seven values as given; orderStatus and orderStatusName are stored independently,
	 * and nothing keeps them consistent.
	 */
	public OrderItem(int cityId, int orderId, String orderName,
			int orderType, int orderStatus, String orderStatusName,
			String orderIntro) {
		super();
		this.cityId = cityId;
		this.orderId = orderId;
		this.orderName = orderName;
		this.orderType = orderType;
		this.orderStatus = orderStatus;
		this.orderStatusName = orderStatusName;
		this.orderIntro = orderIntro;
	}

	/**
	 * CodedException can come only from getJsonObject; reading the object's fields never throws
	 * it.
	 */
	public OrderItem(ApiResponse response) throws CodedException {
		JSONObject jsonObj = response.getJsonObject();
		fillFromJson(jsonObj);
	}

	/**
	 * Null input throws NullPointerException from the first getInt, which the JSONException
	 * handlers do not catch.
	 */
	public OrderItem(JSONObject jsonObj) {
		fillFromJson(jsonObj);
	}

	public static List listFromResponse(ApiResponse response)
			throws CodedException {
		JSONObject jsonObj = response.getJsonObject();

		// An empty "Data" array yields an empty list rather than an error.
		try {
			return listFromJsonArray(jsonObj.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}

	}

	/**
	 * Fails as a whole: a non-object element at any index throws, so no partial list is returned.
	 */
	public static List listFromJsonArray(JSONArray jsonArray)
			throws CodedException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				list.add(new OrderItem(jsonObj));
			}
			return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	// Each field is read on its own; a missing or malformed field is logged
	// and left at its default value.
	private void fillFromJson(JSONObject jsonObj) {
		// The order of reads does not matter, since each key has its own try block; every failure
		// prints the stack trace and logs the full object text.
		try {
			this.cityId = jsonObj.getInt("CityID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderId = jsonObj.getInt("OrderID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderName = jsonObj.getString("OrderName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderType = jsonObj.getInt("OrderType");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderStatus = jsonObj.getInt("OrderStatus");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderStatusName = jsonObj.getString("OrderStatusName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.orderIntro = jsonObj.getString("OrderIntro");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
	}

	public int getCityId() {
		return this.cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getOrderName() {
		return this.orderName;
	}

	public void setOrderIntro(String orderIntro) {
		this.orderIntro = orderIntro;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderType() {
		return this.orderType;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus() {
		return this.orderStatus;
	}

	public String getOrderStatusName() {
		return this.orderStatusName;
	}

	public String getOrderIntro() {
		return this.orderIntro;
	}
}
