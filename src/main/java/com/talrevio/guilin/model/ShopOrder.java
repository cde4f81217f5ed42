/*
 * Holds one order record and builds it from JSON. parseFromResponse pulls the "Data" array from an
 * ApiResponse and passes it to parseArray, which creates one ShopOrder per element through the
 * JSONObject constructor; both JSON constructors delegate to populate. populate reads every key in
 * its own try block. A missing or mistyped key is logged and leaves its field at the Java default,
 * 0 or null. Only a missing "Data" array or an element that is not an object fails the parse with
 * a CodedException.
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

public class ShopOrder {
	private int orderId;
	private int orderType;
	private String shopName;
	private String shopAddress;
	private String shopTel;
	/**
	 * Separate from shopTel: filled from the "Tel" key, while shopTel comes from "ShopTel".
	 */
	private String tel;
	private String userName;
	private long dinnerTime;
	private int num;
	private int sex;
	private int orderTableType;
	private long orderTime;
	private String remark;
	
	/**
	 * Leaves every field at its default, 0 for numbers and null for strings, so the setters must
	 * fill in anything the caller needs.
	 */
	public ShopOrder(){
		
	}

	public ShopOrder(int orderId, int orderType, String shopName, String shopAddress, String shopTel,
			String tel, String userName, long dinnerTime, int num, int sex,
			int orderTableType, long orderTime, String remark) {
		super();
		this.orderId = orderId;
		this.orderType = orderType;
		this.shopName = shopName;
		this.shopAddress = shopAddress;
		this.shopTel = shopTel;
		this.tel = tel;
		this.userName = userName;
		this.dinnerTime = dinnerTime;
		this.num = num;
		this.sex = sex;
		this.orderTableType = orderTableType;
		this.orderTime = orderTime;
		this.remark = remark;
	}
	
	/**
	 * Reads fields from the response's top-level object itself, not from a "Data" array; it
	 * declares CodedException although populate here throws no checked exception.
	 */
	public ShopOrder(ApiResponse apiResponse) throws CodedException {
		populate(apiResponse.getJsonObject());
	}
	
	/**
	 * Declares no checked exception because populate catches every JSONException, so a bad field
	 * never fails construction.
	 */
	public ShopOrder(JSONObject jsonObject){
		populate(jsonObject);
	}
	
	/**
	 * Throws CodedException when the top-level object has no "Data" key or its value is not an
	 * array; an empty array gives an empty list.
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
	
	public static List parseArray(JSONArray infoList) throws CodedException{
		try {
			List items = new ArrayList();
			ShopOrder item;
			for(int i = 0; i < infoList.length(); i++) {
				// An element that is not an object makes getJSONObject throw; the partly built
				// list is discarded and the error is rethrown as CodedException. Bad fields inside
				// an element do not have this effect.
				item = new ShopOrder(infoList.getJSONObject(i));
				items.add(item);
			}
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Each key is read on its own. On a JSONException the stack trace is printed, the message and
	 * the full JSON text are logged, and the field keeps its current value. So an object with no
	 * "Num" key still yields a ShopOrder whose getNum returns 0.
	 */
	private void populate(JSONObject jsonObject) {
		try {
			orderId = jsonObject.getInt("OrderID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			orderType = jsonObject.getInt("OrderType");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			shopName = jsonObject.getString("ShopName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			shopAddress = jsonObject.getString("ShopAddress");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			shopTel = jsonObject.getString("ShopTel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			tel = jsonObject.getString("Tel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			userName = jsonObject.getString("UserName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			// Read as a long and returned unchanged by getDinnerTime; no unit conversion happens
			// here or for orderTime.
			dinnerTime = jsonObject.getLong("DinnerTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			num = jsonObject.getInt("Num");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			sex = jsonObject.getInt("Sex");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			orderTableType = jsonObject.getInt("OrderTableType");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			orderTime = jsonObject.getLong("OrderTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
		
		try {
			remark = jsonObject.getString("Remark");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setDinnerTime(long dinnerTime) {
		this.dinnerTime = dinnerTime;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopName() {
		return shopName;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setOrderTableType(int orderTableType) {
		this.orderTableType = orderTableType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopTel() {
		return shopTel;
	}

	public String getTel() {
		return tel;
	}

	public String getUserName() {
		return userName;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getNum() {
		return num;
	}

	public int getSex() {
		return sex;
	}

	public int getOrderTableType() {
		return orderTableType;
	}

	public long getDinnerTime() {
		return dinnerTime;
	}

	public String getRemark() {
		return remark;
	}
}
