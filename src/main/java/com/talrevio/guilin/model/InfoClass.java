/*
 * Models one info class entry from the server: its module, class id, parent class id, sub-class
 * count, display name, order, data count, an alert text and two discount flags. Instances come
 * from the two full constructors or from a JSON object. For JSON, parseJson fills each field from
 * its own PascalCase key. parseList(ApiResponse) pulls the "Data" array and hands it to
 * parseList(JSONArray), which builds one instance per element in array order.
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

/**
 * When built from JSON, extraId and extraCode are never set and stay 0. Only the constructors and
 * setters fill them.
 */
public class InfoClass {
	
	private int moduleId;
    private int extraId;
    private int classId;
    /**
     * A missing ParentClassID or SubClassNum leaves 0, so a failed read looks the same as a real
     * zero.
     */
    private int parentClassId;
    private int subClassNum;
    private String className;
    private int order;
    private int extraCode;
    /**
     * Stored as sent, with 0 when DataCount is missing.
     */
    private int dataCount;
    private String alertMsg;
    /**
     * Both flags are false whether their key is absent or holds a value getBoolean rejects.
     */
    private boolean discountSetting;
    private boolean defaultDiscountRemind;

	/**
	 * All ints stay 0, strings null and flags false until the setters run.
	 */
	public InfoClass(){
		
	}

	/**
	 * This form sets alertMsg to an empty string and both discount flags to false. Instances built
	 * this way never return null from getAlertMsg.
	 */
	public InfoClass(int moduleId, int extraId, int classId,
			int parentClassId, int subClassNum, String className, int order,
			int extraCode, int dataCount) {
		super();
		this.moduleId = moduleId;
		this.extraId = extraId;
		this.classId = classId;
		this.parentClassId = parentClassId;
		this.subClassNum = subClassNum;
		this.className = className;
		this.order = order;
		this.extraCode = extraCode;
		this.dataCount = dataCount;
		this.alertMsg = "";
		this.discountSetting = false;
		this.defaultDiscountRemind = false;
	}
	
	/**
	 * alertMsg is stored as passed, so a null argument is kept.
	 */
	public InfoClass(int moduleId, int extraId, int classId,
			int parentClassId, int subClassNum, String className, int order,
			int extraCode, int dataCount, String alertMsg,
			boolean discountSetting, boolean defaultDiscountRemind) {
		super();
		this.moduleId = moduleId;
		this.extraId = extraId;
		this.classId = classId;
		this.parentClassId = parentClassId;
		this.subClassNum = subClassNum;
		this.className = className;
		this.order = order;
		this.extraCode = extraCode;
		this.dataCount = dataCount;
		this.alertMsg = alertMsg;
		this.discountSetting = discountSetting;
		this.defaultDiscountRemind = defaultDiscountRemind;
	}



   
	
	/**
	 * Builds from the response's top-level object. Field errors are logged, not thrown.
	 */
	public InfoClass(ApiResponse response) throws CodedException {
		parseJson(response.getJsonObject());
	}
	
	/**
	 * Never throws, because every field error is logged and that field is left at its default.
	 */
	public InfoClass(JSONObject jobj) {
		parseJson(jobj);
	}
	
	/**
	 * 解析一组数据
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		// getJsonObject runs outside the try, so its own CodedException passes through unwrapped.
		JSONObject jobj = response.getJsonObject();
		try {
			// Expects the array under "Data". A missing key throws CodedException.
			JSONArray jarr = jobj.getJSONArray("Data");
			return parseList(jarr);
		}catch (JSONException e) {
			// Also reached when "Data" is present but holds an object or a string instead of an
			// array.
			throw new CodedException(e);
		}
	}

	/**
	 * Elements are InfoClass. One non-object entry aborts the whole list with CodedException.
	 */
	public static List parseList(JSONArray jarr) throws CodedException{
		try {
			// An empty array gives an empty list, and bad fields inside an element never fail the
			// list.
			List<InfoClass> list = new ArrayList<InfoClass>();
			for (int i = 0; i < jarr.length(); i++) {
				list.add(new InfoClass(jarr.getJSONObject(i)));
			}
			return list;
		}catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each key has its own try, so a bad one leaves only that field at 0, null or false and logs
	 * the full object. Unlike the short constructor, a missing AlertMsg leaves alertMsg null, not
	 * empty.
	 */
	private void parseJson(JSONObject jobj)  {
		
		
		// Example: {"ModuleID":3,"ClassID":12,"ClassName":"x"} sets moduleId 3, classId 12 and
		// className. Each of the other seven keys logs one error and leaves its field at the
		// default. parseJson is only called from constructors, so those defaults are the fresh
		// field values.
		try {
			// getInt truncates a fractional number, so 3.9 gives 3, and a non-numeric value leaves
			// the field at 0.
			moduleId = jobj.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			// The stack trace and the log line both run for every failed key, so a sparse object
			// logs once per missing field.
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			classId = jobj.getInt("ClassID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			parentClassId = jobj.getInt("ParentClassID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			subClassNum = jobj.getInt("SubClassNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			className = jobj.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			// Order is stored as sent; nothing here sorts by it.
			order = jobj.getInt("Order");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			dataCount = jobj.getInt("DataCount");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			alertMsg = jobj.getString("AlertMsg");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			// getBoolean accepts JSON true/false and the strings "true"/"false" in any case.
			// Anything else, such as 1 or 0, fails and leaves the flag false.
			discountSetting = jobj.getBoolean("DiscountSetting");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
		try {
			// Read apart from DiscountSetting, so one flag can fail while the other loads.
			defaultDiscountRemind = jobj.getBoolean("DefaultDiscountRemind");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() +":"+jobj.toString());
		}
		
	}

	/**
	 * @return the moduleId
	 */
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * @param moduleId the moduleId to set
	 */
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @param discountSetting the discountSetting to set
	 */
	public void setDiscountSetting(boolean discountSetting) {
		this.discountSetting = discountSetting;
	}

	/**
	 * @return the extraId
	 */
	public int getExtraId() {
		return extraId;
	}

	/**
	 * @param extraId the extraId to set
	 */
	public void setExtraId(int extraId) {
		this.extraId = extraId;
	}

	/**
	 * @param alertMsg the alertMsg to set
	 */
	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	/**
	 * @param defaultDiscountRemind the defaultDiscountRemind to set
	 */
	public void setDefaultDiscountRemind(boolean defaultDiscountRemind) {
		this.defaultDiscountRemind = defaultDiscountRemind;
	}

	/**
	 * @return the classId
	 */
	public int getClassId() {
		return classId;
	}

	/**
	 * @param classId the classId to set
	 */
	public void setClassId(int classId) {
		this.classId = classId;
	}

	/**
	 * @return the parentClassId
	 */
	public int getParentClassId() {
		return parentClassId;
	}

	/**
	 * @param parentClassId the parentClassId to set
	 */
	public void setParentClassId(int parentClassId) {
		this.parentClassId = parentClassId;
	}

	/**
	 * @return the subClassNum
	 */
	public int getSubClassNum() {
		return subClassNum;
	}

	/**
	 * @param subClassNum the subClassNum to set
	 */
	public void setSubClassNum(int subClassNum) {
		this.subClassNum = subClassNum;
	}

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}
	
	/**
	 * @param order the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param extraCode the extraCode to set
	 */
	public void setExtraCode(int extraCode) {
		this.extraCode = extraCode;
	}

	/**
	 * @return the extraCode
	 */
	public int getExtraCode() {
		// Always 0 for instances built from JSON unless setExtraCode runs afterwards.
		return extraCode;
	}

	/**
	 * @param dataCount the dataCount to set
	 */
	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	/**
	 * @return the dataCount
	 */
	public int getDataCount() {
		return dataCount;
	}

	/**
	 * @return the alertMsg
	 */
	public String getAlertMsg() {
		return alertMsg;
	}

	/**
	 * @return the discountSetting
	 */
	public boolean isDiscountSetting() {
		return discountSetting;
	}

	/**
	 * @return the defaultDiscountRemind
	 */
	public boolean isDefaultDiscountRemind() {
		return defaultDiscountRemind;
	}
    
}
