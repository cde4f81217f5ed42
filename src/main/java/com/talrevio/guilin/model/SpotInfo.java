/*
 * Holds one record built from JSON, including a nested room list. parseFromResponse pulls the
 * "Data" array from an ApiResponse and passes it to parseArray, which builds one SpotInfo per
 * element through the JSONObject constructor; both JSON constructors delegate to populate.
 * populate reads each key in its own try block and logs any failure, leaving that field at its
 * default. It joins the "ThumbUrl" array into one comma-separated string and parses "Room" through
 * RoomInfo.parseArray. Only a missing "Data" array or an element that is not an object fails the
 * parse with a CodedException.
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

public class SpotInfo {
	private int infoId;
	private String infoName;
	/**
	 * Comma-separated join of the "ThumbUrl" array built in populate, for example "a.jpg,b.jpg";
	 * null on a fresh object when that array is missing or empty.
	 */
	private String thumbUrls;
	private String sectionName;
	private int star;
	private int level;
	private String address;
	/**
	 * Filled from the "GpsJD" key, and gpsWd from "GpsWD"; both stay 0.0 on a fresh object when
	 * the key is absent.
	 */
	private double gpsJd;
	private double gpsWd;
	private int discountInfoId;
	private String ecoDesc;
	private String intro;
	/**
	 * Raw List produced by RoomInfo.parseArray from the "Room" array; null when that key is
	 * missing or not an array.
	 */
	private List rooms;
	private String commentNickName;
	private String commentContent;
	private long commentUpdateTime;
	private long updateTime;
	private double score;
	private String tel;
	private String levelDesc;

	public SpotInfo() {

	}

	/**
	 * Assigns every argument as given; rooms is stored by reference, not copied.
	 */
	public SpotInfo(int infoId, String infoName, String thumbUrls,
			String sectionName, int star, int level, String address,
			double gpsJd, double gpsWd, int discountInfoId, String ecoDesc,
			String intro, List rooms, String commentNickName,
			String commentContent, long commentUpdateTime, long updateTime,
			double score, String tel, String levelDesc) {
		super();
		this.infoId = infoId;
		this.infoName = infoName;
		this.thumbUrls = thumbUrls;
		this.sectionName = sectionName;
		this.star = star;
		this.level = level;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.discountInfoId = discountInfoId;
		this.ecoDesc = ecoDesc;
		this.intro = intro;
		this.rooms = rooms;
		this.commentNickName = commentNickName;
		this.commentContent = commentContent;
		this.commentUpdateTime = commentUpdateTime;
		this.updateTime = updateTime;
		this.score = score;
		this.tel = tel;
		this.levelDesc = levelDesc;
	}

	/**
	 * Reads from the response's top-level object rather than from its "Data" array.
	 */
	public SpotInfo(ApiResponse apiResponse) throws CodedException {
		populate(apiResponse.getJsonObject());
	}

	public SpotInfo(JSONObject jsonObject) throws CodedException {
		populate(jsonObject);
	}

	/**
	 * Throws CodedException when "Data" is absent or not an array; an empty array gives an empty
	 * list.
	 */
	public static List parseFromResponse(ApiResponse apiResponse)
			throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("Data");
			return parseArray(jsonArray);
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	public static List parseArray(JSONArray infoList) throws CodedException {
		try {
			List items = new ArrayList();
			SpotInfo item;
			for (int i = 0; i < infoList.length(); i++) {
				// An element that is not a JSON object aborts the loop; the partial list is
				// dropped and the JSONException is rethrown as CodedException.
				item = new SpotInfo(infoList.getJSONObject(i));
				items.add(item);
			}
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Keys are read independently. A failure is printed and logged with the full JSON text, then
	 * skipped, so that field keeps its value while the remaining keys are still read.
	 */
	private void populate(JSONObject jsonObject) throws CodedException {
		try {
			infoId = jsonObject.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			infoName = jsonObject.getString("InfoName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			sectionName = jsonObject.getString("SectionName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			star = jsonObject.getInt("Star");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			level = jsonObject.getInt("Level");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			levelDesc = jsonObject.getString("LevelDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			address = jsonObject.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			gpsJd = jsonObject.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			gpsWd = jsonObject.getDouble("GpsWD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			updateTime = jsonObject.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		// Builds the string by putting a comma before every element and then dropping the first
		// character: ["a.jpg","b.jpg"] gives ",a.jpg,b.jpg" and then "a.jpg,b.jpg".
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("ThumbUrl");
			// This local variable shadows the field, which is why the assignment below uses
			// this.thumbUrls.
			String thumbUrls = "";
			for (int i = 0; i < jsonArray.length(); i++) {
				// If getString throws for any element, the whole join is abandoned and the field
				// keeps its earlier value.
				thumbUrls += "," + jsonArray.getString(i);
			}

			// An empty array leaves the joined string empty, so the field is not assigned and
			// keeps its earlier value, which is null on a fresh object.
			if (thumbUrls.length() > 0)
				this.thumbUrls = thumbUrls.substring(1);
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			// Only a JSONException from this block is handled here; how bad room elements are
			// treated is decided inside RoomInfo.parseArray.
			rooms = RoomInfo.parseArray(jsonObject.getJSONArray("Room"));
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			commentContent = jsonObject.getString("CommentContent");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			commentUpdateTime = jsonObject.getLong("CommentUpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			// The field name differs from the JSON key: commentNickName is filled from
			// "CommentUserNickName".
			commentNickName = jsonObject.getString("CommentUserNickName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			intro = jsonObject.getString("Intro");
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
			discountInfoId = jsonObject.getInt("DiscountInfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
		}

		try {
			ecoDesc = jsonObject.getString("EcoDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jsonObject.toString());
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

	public void setCommentUpdateTime(long commentUpdateTime) {
		this.commentUpdateTime = commentUpdateTime;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public void setRooms(List rooms) {
		this.rooms = rooms;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Stores the string as given. populate writes the comma-joined form of "ThumbUrl", and nothing
	 * here checks that a value set this way has the same form.
	 */
	public void setThumbUrls(String thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	public String getThumbUrls() {
		return thumbUrls;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public int getStar() {
		return star;
	}

	public void setDiscountInfoId(int discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getLevel() {
		return level;
	}

	public void setEcoDesc(String ecoDesc) {
		this.ecoDesc = ecoDesc;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddress() {
		return address;
	}

	public void setCommentNickName(String commentNickName) {
		this.commentNickName = commentNickName;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public double getGpsWd() {
		return gpsWd;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public int getDiscountInfoId() {
		return discountInfoId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEcoDesc() {
		return ecoDesc;
	}

	public String getIntro() {
		return intro;
	}

	public String getCommentNickName() {
		return commentNickName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public long getCommentUpdateTime() {
		return commentUpdateTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public double getScore() {
		return score;
	}

	public String getSectionName() {
		return sectionName;
	}

	/**
	 * Returns the stored list itself, or null when "Room" could not be read.
	 */
	public List getRooms() {
		return rooms;
	}

	public String getTel() {
		return tel;
	}

}
