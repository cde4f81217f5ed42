/*
 * Fronts the hotel booking calls of GuilinApi. Every network method makes one request, throws
 * CodedException with the server's error message unless the reply is a success, then parses the
 * reply data with the matching model class. findIndex and getLevelName are local helpers that make
 * no request. The singleton keeps the first context, which getHotel uses to read the
 * coordinate-type resource.
 */
package com.talrevio.guilin.data;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.HotelOrder;
import com.talrevio.guilin.model.RoomDayPrice;
import com.talrevio.guilin.model.SpotInfo;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

/**
 * Hotel booking: a room's prices by day, the first bookable day, posting an order, an order's
 * detail and its cancelling, and the names of the hotel levels.
 */
public class DateIndexFinder {
	private static DateIndexFinder instance = null;

	/** Level names by level number, as the hotel filter lists them. */
	private static final String[] LEVEL_NAMES = { "", "家庭", "经济", "三星级", "四星级", "五星级" };

	private GuilinApi client = new GuilinApi();
	private Context context;

	private DateIndexFinder(Context context) {
		this.context = context;
	}

	public static DateIndexFinder getInstance(Context context) {
		if (instance == null) {
			instance = new DateIndexFinder(context);
		}
		return instance;
	}

	/**
	 * The room's prices (RoomDayPrice), one per day. A failed reply throws with the server message.
	 */
	public List getRoomPrices(int roomId) throws CodedException {
		ApiResponse rsp = client.getRoomPrice(String.valueOf(roomId));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		return RoomDayPrice.parseArray((JSONArray) rsp.getData());
	}

	/**
	 * The hotel with its rooms (SpotInfo), or null when the server has no hotel of that id.
	 */
	public SpotInfo getHotel(int infoId) throws CodedException {
		// The coor_type string resource goes with the request, read through the context of the
		// first getInstance call.
		ApiResponse rsp = client.getHotelInfo(String.valueOf(infoId), context.getResources().getString(R.string.coor_type));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		List hotels = SpotInfo.parseArray((JSONArray) rsp.getData());
		// When the array has several hotels, all but the first are dropped.
		return hotels.size() > 0 ? (SpotInfo) hotels.get(0) : null;
	}

	/**
	 * Index of the first day that is not full, or -1 when every day is full.
	 */
	public int findIndex(List dateList) {
		// Scans in list order: days [full, full, open, open] give 2, and an empty list gives -1.
		// Every element must be a RoomDayPrice or the cast throws ClassCastException.
		for (int i = 0; i < dateList.size(); i++) {
			if (!((RoomDayPrice) dateList.get(i)).isFull()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Posts the order; check-in and check-out are the days' times in seconds. Returns the server's
	 * message (Data when it is text, else ErrorMsg); a failed reply throws with ErrorMsg.
	 */
	public String submitOrder(int roomId, String userId, String userTel, String customerName, String customerTel,
			long checkinTime, long checkoutTime, int roomNum) throws CodedException {
		// Every numeric argument is sent as its decimal string; roomNum 2 goes out as "2".
		ApiResponse rsp = client.postHotelOrder(String.valueOf(roomId), userId, userTel, customerName, customerTel,
				String.valueOf(checkinTime), String.valueOf(checkoutTime), String.valueOf(roomNum));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		return rsp.getData() instanceof String ? (String) rsp.getData() : rsp.getErrorMsg();
	}

	/**
	 * One page of the user's hotel orders (HotelOrder); total[0] receives the server's total count.
	 * A failed reply throws with the server message.
	 */
	public List getOrders(String userId, int page, int pageSize, int[] total) throws CodedException {
		ApiResponse rsp = client.getMyHotelOrderList(userId, String.valueOf(page), String.valueOf(pageSize));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		// total must have at least one element. An empty array throws
		// ArrayIndexOutOfBoundsException here, after the request has already run.
		total[0] = rsp.getTotal();
		return HotelOrder.parseArray((JSONArray) rsp.getData());
	}

	/**
	 * The order's detail. A failed reply throws with the server message.
	 */
	public HotelOrder getOrder(String orderId) throws CodedException {
		ApiResponse rsp = client.getOrderDetail(orderId);
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		Object data = rsp.getData();
		// Data may be an array, whose first order is taken (null when the array is empty), or a
		// single object; any other type throws ClassCastException at the object cast.
		if (data instanceof JSONArray) {
			List orders = HotelOrder.parseArray((JSONArray) data);
			return orders.size() > 0 ? (HotelOrder) orders.get(0) : null;
		}
		return new HotelOrder((JSONObject) data);
	}

	/**
	 * Cancels the order. A failed reply throws with the server message.
	 */
	public void cancelOrder(String orderId) throws CodedException {
		ApiResponse rsp = client.cancelOrder(orderId);
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
	}

	/**
	 * The name of a hotel level 1-5 ("家庭" … "五星级"), or "" for any other value.
	 */
	public String getLevelName(int level) {
		// Index 0 holds "" and is excluded by the range check as well: 3 gives "三星级", while 0, 6
		// or -1 give "".
		if (level > 0 && level < LEVEL_NAMES.length) {
			return LEVEL_NAMES[level];
		}
		return "";
	}
}
