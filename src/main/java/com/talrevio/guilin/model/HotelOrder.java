/*
 * Holds one hotel booking record and builds it from the JSON that the server API returns.
 * parseResponse takes the response's "Data" array and passes it to parseArray, which builds one
 * HotelOrder per element through the JSONObject constructor, and that constructor runs
 * fillFromJson. fillFromJson reads each key in its own try block, so a missing or unconvertible
 * key is logged, that field keeps its default, and the other fields still load. The "RoomPrice"
 * array is handed to RoomDayPrice.parseArray, and its CodedException is not caught here, so it
 * stops construction of the whole order.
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

public class HotelOrder {
	private int orderId;
	private int roomId;
	private String hotelName;
	private String hotelAddress;
	private String roomTypeName;
	private int orderStatus;
	//用户电话
	private String userTel;
	/**
	 * 旅客姓名
	 */
	private String customerName;
	/**
	 * 旅客电话
	 */
	private String customerTel;
	/**
	 * 入住时间
	 */
	private long checkinTime;
	/**
	 * 离店时间
	 */
	private long checkoutTime;
	private int roomNum;
	private double orderPrice;
	private boolean isNet;
	private boolean isEat;
	
	/**
	 * Filled by fillFromJson with RoomDayPrice items, one per element of "RoomPrice". It stays
	 * null if that key is missing or is not an array.
	 */
	private List roomPrices;
	
	public HotelOrder() {}
	
	/**
	 * Stores every argument as given. roomPrices keeps the caller's own list, so later changes to
	 * that list show through getRoomPrices.
	 */
	public HotelOrder(int orderId, int roomId, String hotelName,
			String hotelAddress, String roomTypeName, int orderStatus,
			String userTel, String customerName, String customerTel,
			long checkinTime, long checkoutTime, int roomNum, double orderPrice,
			boolean isNet, boolean isEat, List roomPrices) {
		super();
		this.orderId = orderId;
		this.roomId = roomId;
		this.hotelName = hotelName;
		this.hotelAddress = hotelAddress;
		this.roomTypeName = roomTypeName;
		this.orderStatus = orderStatus;
		this.userTel = userTel;
		this.customerName = customerName;
		this.customerTel = customerTel;
		this.checkinTime = checkinTime;
		this.checkoutTime = checkoutTime;
		this.roomNum = roomNum;
		this.orderPrice = orderPrice;
		this.isNet = isNet;
		this.isEat = isEat;
		this.roomPrices = roomPrices;
	}

	/**
	 * Reads the response's top-level JSON object as a single order, not the "Data" array that
	 * parseResponse expects.
	 */
	public HotelOrder(ApiResponse response) throws CodedException {
		fillFromJson(response.getJsonObject());
	}
	
	public HotelOrder(JSONObject obj) throws CodedException{
		fillFromJson(obj);
	}
	
	/**
	 * Throws CodedException if the body has no "Data" array. An empty array gives an empty list.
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
	 * Any element that is not a JSON object stops the loop, and its JSONException is rethrown
	 * wrapped, so the caller gets no partial list. A CodedException raised while parsing an
	 * order's room prices also passes straight out.
	 */
	public static List parseArray(JSONArray jArray) throws CodedException{
		try {
			List items = new ArrayList();
			for(int i=0;i<jArray.length();i++){
				JSONObject jObj = jArray.getJSONObject(i);
				items.add(new HotelOrder(jObj));
			}
			
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each key is read separately so that one bad field does not lose the others. On failure the
	 * stack trace is printed, the message is logged together with the whole object's JSON, and the
	 * field keeps what it held before. For a new instance that is 0, null or false.
	 */
	private void fillFromJson(JSONObject obj) throws CodedException{
		try {
			orderId = obj.getInt("OrderID");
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
			hotelName = obj.getString("HotelName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			hotelAddress = obj.getString("HotelAddress");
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
			orderStatus = obj.getInt("OrderStatus");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			userTel = obj.getString("UserTel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			customerName = obj.getString("CustomerName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			customerTel = obj.getString("CustomerTel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			checkinTime = obj.getLong("CheckinTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			checkoutTime = obj.getLong("CheckoutTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			roomNum = obj.getInt("RoomNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			// A missing or non-numeric value leaves orderPrice unchanged, which is 0.0 on a new
			// instance.
			orderPrice = obj.getDouble("OrderPice");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			// Only the exact string "1" sets the flag. "0", "true" or any other text gives false.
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
			// Errors in the array's elements come out of RoomDayPrice.parseArray as
			// CodedException. This JSONException handler does not catch them, so they leave
			// fillFromJson and the constructor.
			roomPrices = RoomDayPrice.parseArray(obj.getJSONArray("RoomPrice"));
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
	}
	
	public int getOrderId() {
		return orderId;
	}
	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setCheckinTime(long checkinTime) {
		this.checkinTime = checkinTime;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public void setRoomPrices(List roomPrices) {
		this.roomPrices = roomPrices;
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
	public void setCheckoutTime(long checkoutTime) {
		this.checkoutTime = checkoutTime;
	}
	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}
	public void setIsEat(boolean isEat) {
		this.isEat = isEat;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getHotelAddress() {
		return hotelAddress;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}
	public String getUserTel() {
		return userTel;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getCustomerTel() {
		return customerTel;
	}
	public long getCheckinTime() {
		return checkinTime;
	}
	public long getCheckoutTime() {
		return checkoutTime;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public double getOrderPrice() {
		return orderPrice;
	}
	public boolean isNet() {
		return isNet;
	}
	public boolean isEat() {
		return isEat;
	}
	public List getRoomPrices() {
		return roomPrices;
	}
}
