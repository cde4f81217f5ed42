/*
 * Holds one merchant record and builds it, or a list of them, from JSON returned by the API.
 * listFromResponse takes the "Data" array of a response and hands it to listFromJsonArray, which
 * builds one instance per element through the JSONObject constructor. The single-object
 * constructors also go through fillFromJson. A bad field never stops an object from being built,
 * but a problem with the response or the array as a whole surfaces as a CodedException. The
 * remark, note and extraFlag fields are never read from JSON and change only through their own
 * constructor or setters.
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

public class MerchantInfo {

	/**
	 * Fields from infoId to discountInvalidNum each mirror one JSON key and are set in
	 * fillFromJson; a key that fails to read leaves 0, 0.0 or null here on a new instance.
	 */
	private int infoId;
	private String className;
	private int moduleId;
	private int classId;
	private String infoTitle;
	private String address;
	private double gpsJd;
	private double gpsWd;
	private String tel;
	private String intro;
	private String recommendContent;
	private int productNum;
	private int discountValidNum;
	private int discountInvalidNum;

	/**
	 * Not part of the JSON mapping; set only by the two-string constructor or by setRemark and
	 * setNote.
	 */
	private String remark;
	private String note;

	/**
	 * Stays 0 unless setExtraFlag is called, since no constructor or JSON key sets it.
	 */
	private int extraFlag;

	public MerchantInfo() {
		super();
	}

	/**
	 * Sets every JSON-mapped field directly; remark, note and extraFlag stay null, null and 0.
	 */
	public MerchantInfo(int infoId, String className, int moduleId,
			int classId, String infoTitle, String address, double gpsJd,
			double gpsWd, String tel, String intro, String recommendContent,
			int productNum, int discountValidNum, int discountInvalidNum) {
		super();
		this.infoId = infoId;
		this.className = className;
		this.moduleId = moduleId;
		this.classId = classId;
		this.infoTitle = infoTitle;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.tel = tel;
		this.intro = intro;
		this.recommendContent = recommendContent;
		this.productNum = productNum;
		this.discountValidNum = discountValidNum;
		this.discountInvalidNum = discountInvalidNum;
	}

	/**
	 * getJsonObject may throw CodedException before any field is set. Once an object is obtained,
	 * field errors are only logged, so construction succeeds even if every key is missing.
	 */
	public MerchantInfo(ApiResponse response) throws CodedException {
		JSONObject jsonObj = response.getJsonObject();
		fillFromJson(jsonObj);
	}

	/**
	 * Leaves all merchant fields at their defaults, so getInfoId returns 0 for such an instance.
	 */
	public MerchantInfo(String remark, String note) {
		this.remark = remark;
		this.note = note;
	}

	/**
	 * A null jsonObj makes the first getInt call throw NullPointerException, which the
	 * JSONException handlers in fillFromJson do not catch.
	 */
	public MerchantInfo(JSONObject jsonObj) {
		fillFromJson(jsonObj);
	}

	/**
	 * A response without a "Data" key, or whose "Data" is not an array, raises JSONException,
	 * which is rethrown as CodedException. An empty array yields an empty list.
	 */
	public static List listFromResponse(ApiResponse response)
			throws CodedException {
		JSONObject jsonObj = response.getJsonObject();

		try {
			return listFromJsonArray(jsonObj.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}

	}

	/**
	 * Returns a raw List of MerchantInfo. If any element is not a JSON object, getJSONObject
	 * throws and the whole call fails with CodedException, discarding the items built so far. For
	 * example, an array of three objects followed by one string gives no list at all.
	 */
	public static List listFromJsonArray(JSONArray jsonArray)
			throws CodedException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				list.add(new MerchantInfo(jsonObj));
			}
			return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	// Each field is read on its own; a missing or malformed field is logged
	// and left at its default value.
	private void fillFromJson(JSONObject jsonObj) {
		// Each failure prints the stack trace and logs the whole object's text, so an object
		// missing five keys produces five log entries carrying the same JSON.
		try {
			this.infoId = jsonObj.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.className = jsonObj.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.moduleId = jsonObj.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.classId = jsonObj.getInt("ClassID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.infoTitle = jsonObj.getString("InfoTitle");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.address = jsonObj.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			// Both coordinates are parsed as doubles; a failure here leaves the previous value,
			// which is 0.0 for a new instance.
			this.gpsJd = jsonObj.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.gpsWd = jsonObj.getDouble("GpsWD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.tel = jsonObj.getString("Tel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.intro = jsonObj.getString("Intro");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.recommendContent = jsonObj.getString("RecommendContent");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.productNum = jsonObj.getInt("ProductNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.discountValidNum = jsonObj.getInt("DiscountValidNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
		try {
			this.discountInvalidNum = jsonObj.getInt("DiscountInvalidNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObj.toString());
		}
	}

	public int getInfoId() {
		return infoId;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getClassId() {
		return classId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setDiscountValidNum(int discountValidNum) {
		this.discountValidNum = discountValidNum;
	}

	public String getAddress() {
		return address;
	}

	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

	public void setDiscountInvalidNum(int discountInvalidNum) {
		this.discountInvalidNum = discountInvalidNum;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	public void setExtraFlag(int extraFlag) {
		this.extraFlag = extraFlag;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getGpsWd() {
		return gpsWd;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTel() {
		return tel;
	}

	public String getIntro() {
		return intro;
	}

	public String getRecommendContent() {
		return recommendContent;
	}

	public int getProductNum() {
		return productNum;
	}

	public int getDiscountValidNum() {
		return discountValidNum;
	}

	public int getDiscountInvalidNum() {
		return discountInvalidNum;
	}

	public String getRemark() {
		return remark;
	}

	public String getNote() {
		return note;
	}

	public int getExtraFlag() {
		return extraFlag;
	}
}
