/*
 * Holds one discount record and builds it from JSON. The ApiResponse and JSONObject constructors
 * both pass the object to populate, which copies each known key into its own field. The static
 * parseList methods turn a "Data" array into a List with one Discount per element. Parsing is
 * lenient per field, so a bad key is logged and skipped while the others still load. Failing to
 * reach the array itself ends in a CodedException. discountRate and endTime are set only through
 * the full constructor or their setters.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class Discount {
	
	private int discountId;
	private int classId;
	private int infoId;
	private String title;
	private String shopName;
	
	private double longitude;
	private double latitude;
	private long updateTime;
	private String detail;
	/**
	 * Not read by populate, so an instance built from JSON keeps 0.0 here unless setDiscountRate
	 * is called; endTime below is likewise left at 0.
	 */
	private double discountRate;
	private long endTime;
	private int moduleId;
	private int templateId;
	
	/**
	 * Leaves every field at its Java default (0, 0.0 or null) until setters run.
	 */
	public Discount(){}
	
	public Discount(int discountId, int classId, int infoId, String title, String shopName, double longitude, double latitude, long updateTime, String detail, double discountRate, long endTime, int moduleId, int templateId){
		this.discountId = discountId;
		this.classId = classId;
		this.infoId = infoId;
		this.title = title;
		this.shopName = shopName;
		this.longitude = longitude;
		this.latitude = latitude;
		this.updateTime = updateTime;
		this.detail = detail;
		this.discountRate = discountRate;
		this.endTime = endTime;
		this.moduleId = moduleId;
		this.templateId = templateId;
		
	}
	
    /**
     * A CodedException from getJson reaches the caller, but no key error does, since populate
     * catches those itself.
     */
    public Discount(ApiResponse response) throws CodedException{
    	JSONObject d = response.getJson();
    	populate(d);
    }
    
    public Discount(JSONObject d){
    	populate(d);
    }
    
    /**
     * A missing "Data" key or a non-array value there is rethrown as a CodedException. getJson's
     * own CodedException passes straight through because it is called before the try.
     */
    public static List parseList(ApiResponse response) throws CodedException{
    	JSONObject d = response.getJson();
    	try {
    		JSONArray array = d.getJSONArray("Data");
	        return parseList(array);
    	} catch (Exception e) {
			throw new CodedException(e);
		}
    }
    
    /**
     * Builds one Discount per element in index order, so the list matches the array order. An
     * empty array gives an empty list, and an element that is not an object aborts the whole list
     * with a CodedException rather than being skipped.
     */
    public static List parseList(JSONArray array) throws CodedException{
    	try {
	    	List list = new ArrayList();
	        for (int i = 0; i < array.length(); i++) {
	        	list.add(new Discount(array.getJSONObject(i)));
	        }
	        return list;
        } catch (Exception e) {
			throw new CodedException(e);
		}
    }
    
    /**
     * Each key sits in its own try block, so one missing or mistyped value leaves only that field
     * unchanged (its default on a fresh object) and the rest still load. Every failure is printed
     * and logged at info level together with the whole JSON object.
     */
    private void populate(JSONObject d) {
    	try {
			discountId = d.getInt("DiscountID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			classId = d.getInt("ClassID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			infoId = d.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			moduleId = d.getInt("ModuleID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			this.title = d.getString("Title");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			this.shopName = d.getString("ShopName");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	// The GpsJD key feeds longitude and GpsWD below feeds latitude.
    	try {
			this.longitude = d.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			this.latitude = d.getDouble("GpsWD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			updateTime = d.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			detail = d.getString("Detail");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			templateId = d.getInt("TemplateID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDiscountId() {
		return discountId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getClassId() {
		return classId;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getShopName() {
		return shopName;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * Returns 0.0 for objects built from JSON, since populate does not set this field.
	 */
	public double getDiscountRate() {
		return discountRate;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getTemplateId() {
		return templateId;
	}

	
	
}
