/*
 * Maps JSON order records into MovieOrder objects that carry a shop name, address and phone, a
 * contact number, movie, hall and seat text, two long timestamps and a remark.
 * parseList(ApiResponse) hands the "Data" array to parseList(JSONArray), which builds each order
 * through the JSONObject constructor and readFields. Problems at the list level raise
 * CodedException. readFields is lenient per key, though: a missing or mistyped value is logged and
 * skipped, so an order can come back partly filled.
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

public class MovieOrder
{
	private int orderId;
	private int orderType;
	private String shopName;
	private String shopAddress;
	private String shopTel;
	private String tel;
	private String seatMap;
	private String movieName;
	private String hallName;
	private String hallSeats;
	private long broadcastTime;
	private long orderTime;
	private String remark;

	public MovieOrder()
	{
	}

	/**
	 * Fills every field straight from the arguments, with no validation or logging.
	 */
	public MovieOrder(int orderId, int orderType, String shopName,
			String shopAddress, String shopTel, String tel, String seatMap,
			String movieName, String hallName, String hallSeats,
			long broadcastTime, long orderTime, String remark)
	{
		this.orderId = orderId;
		this.orderType = orderType;
		this.shopName = shopName;
		this.shopAddress = shopAddress;
		this.shopTel = shopTel;
		this.tel = tel;
		this.seatMap = seatMap;
		this.movieName = movieName;
		this.hallName = hallName;
		this.hallSeats = hallSeats;
		this.broadcastTime = broadcastTime;
		this.orderTime = orderTime;
		this.remark = remark;
	}

	/**
	 * Reads the list under "Data", capitalized like AdModuleItem and MyComment. UserComment and
	 * NewsItem use "data" instead, and org.json keys are case-sensitive.
	 */
	public static List parseList(ApiResponse response) throws CodedException
	{
		JSONObject data = response.getJsonObject();
		try
		{
			return parseList(data.getJSONArray("Data"));
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Orders keep the array's sequence, and an empty array yields an empty raw List. If any
	 * element is not a JSON object, getJSONObject throws, and the resulting CodedException
	 * discards the orders already built.
	 */
	public static List parseList(JSONArray array) throws CodedException
	{
		try
		{
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++)
				list.add(new MovieOrder(array.getJSONObject(i)));
			return list;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Reads from the response's top-level object rather than from the "Data" array that parseList
	 * uses, so the keys must sit at the top level.
	 */
	public MovieOrder(ApiResponse response) throws CodedException
	{
		readFields(response.getJsonObject());
	}

	public MovieOrder(JSONObject data)
	{
		readFields(data);
	}

	/**
	 * Every key is read in its own try block, so a failure costs only that field. The stack trace
	 * is printed, AppLogger gets the message plus the whole object, and the field keeps its
	 * default of 0 or null. For {"OrderID":12,"OrderTime":"x"}, orderId becomes 12 and getLong
	 * rejects "x", so orderTime stays 0. The ten keys that are missing each log an error as well.
	 */
	private void readFields(JSONObject data)
	{
		try
		{
			this.orderId = data.getInt("OrderID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			// getInt follows org.json's numeric conversion, so a fractional value such as 2.9 is
			// truncated to 2 rather than rejected.
			this.orderType = data.getInt("OrderType");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.shopName = data.getString("ShopName");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.shopAddress = data.getString("ShopAddress");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.shopTel = data.getString("ShopTel");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.tel = data.getString("Tel");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.movieName = data.getString("MovieName");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.hallName = data.getString("HallName");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.hallSeats = data.getString("HallSeats");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			// getLong also accepts a numeric string, so "42" and 42 both give 42. Text that is not
			// a number throws and leaves the earlier value in place.
			this.broadcastTime = data.getLong("BroadcastTime");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.orderTime = data.getLong("OrderTime");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.remark = data.getString("Remark");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public int getOrderId()
	{
		return orderId;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public void setOrderTime(long orderTime)
	{
		this.orderTime = orderTime;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public int getOrderType()
	{
		return orderType;
	}

	public void setOrderType(int orderType)
	{
		this.orderType = orderType;
	}

	public void setBroadcastTime(long broadcastTime)
	{
		this.broadcastTime = broadcastTime;
	}

	public void setShopAddress(String shopAddress)
	{
		this.shopAddress = shopAddress;
	}

	public String getShopName()
	{
		return shopName;
	}

	public void setShopTel(String shopTel)
	{
		this.shopTel = shopTel;
	}

	public String getShopAddress()
	{
		return shopAddress;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getShopTel()
	{
		return shopTel;
	}

	public void setMovieName(String movieName)
	{
		this.movieName = movieName;
	}

	public String getTel()
	{
		return tel;
	}

	public void setHallName(String hallName)
	{
		this.hallName = hallName;
	}

	public String getMovieName()
	{
		return movieName;
	}

	public void setHallSeats(String hallSeats)
	{
		this.hallSeats = hallSeats;
	}

	public String getHallName()
	{
		return hallName;
	}

	public void setSeatMap(String seatMap)
	{
		this.seatMap = seatMap;
	}

	public String getHallSeats()
	{
		return hallSeats;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public long getOrderTime()
	{
		return orderTime;
	}

	public String getSeatMap()
	{
		return seatMap;
	}

	public long getBroadcastTime()
	{
		return broadcastTime;
	}

	public String getRemark()
	{
		return remark;
	}
}
