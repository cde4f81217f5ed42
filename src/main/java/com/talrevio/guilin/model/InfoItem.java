/*
 * Turns server JSON for info entries into InfoItem objects, each carrying a nested list of
 * ScenicSpot entries. fromResponse unwraps the top-level "Data" array, fromArray builds one item
 * per element, and parseJson fills fields key by key, logging and skipping any key that fails.
 * Thumbnail URLs are flattened into one comma-joined string, and the "ScenicInfo" array is handed
 * to ScenicSpot.fromArray. Unlike InfoHeader, every catch here takes any Exception, so runtime
 * errors in a field are only logged as well.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONObject;

public class InfoItem {

	// Info Id
	private int id;
	// Info Title
	private String title;
	// Info Class
	private String className;
	// Thumbnail URLs from the JSON array, comma-delimited
	private String thumbUrls;
	// Star rating
	private int star;
	// Price Level Rating
	private int level;
	// Price
	private double price;
	// Info Description
	private String intro;
	// GPS jd
	private double gpsJd;
	// GPS wd
	private double gpsWd;
	// Last update time
	private long updateTime;
	// Template ID
	private int templateId;
	// Scenic collection list
	private List<ScenicSpot> scenicInfos;

	/**
	 * Leaves every field at its default: numbers 0, and the strings and scenic list null.
	 */
	public InfoItem() {

	}

	public InfoItem(int id, String title, String className, String thumbUrls,
			int star, int level, double price, String intro, double gpsJd,
			double gpsWd, long updateTime, int templateId, List scenicInfos) {
		this.id = id;
		this.title = title;
		this.className = className;
		this.thumbUrls = thumbUrls;
		this.star = star;
		this.level = level;
		this.price = price;
		this.intro = intro;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.updateTime = updateTime;
		this.templateId = templateId;
		this.scenicInfos = scenicInfos;
	}

	/**
	 * Parses the response's top-level object directly, without looking for "Data".
	 */
	public InfoItem(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		parseJson(data);
	}

	public InfoItem(JSONObject data) {
		parseJson(data);
	}

	/**
	 * Because the catch takes any Exception, a CodedException from fromArray is wrapped again, and
	 * a missing "Data" key also ends up as CodedException.
	 */
	public static List fromResponse(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		try {
			JSONArray array = data.getJSONArray("Data");
			return fromArray(array);
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	/**
	 * One element that is not an object aborts the whole list; a null array also surfaces as
	 * CodedException, since the resulting runtime error is caught too.
	 */
	public static List fromArray(JSONArray array) throws CodedException {
		try {
			List infoList = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				InfoItem infoItem = new InfoItem(data);
				infoList.add(infoItem);
			}

			return infoList;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Fields load independently: a failed key leaves that field at its previous value, which on a
	 * new object is 0, 0.0 or null, and the object is logged with the error.
	 */
	private void parseJson(JSONObject data) {
		try {
			this.id = data.getInt("InfoID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.title = data.getString("InfoTitle");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.className = data.getString("ClassName");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			JSONArray urls = data.getJSONArray("ThumbUrl");
			// Every URL gets a leading comma and the first character is dropped afterwards, so
			// ["a.jpg","b.jpg"] builds ",a.jpg,b.jpg" and stores "a.jpg,b.jpg".
			String prefix = "";

			for (int j = 0; j < urls.length(); j++) {
				String url = urls.getString(j);
				prefix += "," + url;
			}

			// An empty array leaves the prefix empty, so thumbUrls keeps its previous value, null
			// on a new object.
			if (prefix.length() > 0) {
				this.thumbUrls = prefix.substring(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.star = data.getInt("Star");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.level = data.getInt("Level");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.price = data.getDouble("Price");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.intro = data.getString("Intro");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.gpsJd = data.getDouble("GpsJD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.gpsWd = data.getDouble("GpsWD");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			// Stored as the raw number the server sends; no unit conversion happens.
			this.updateTime = data.getLong("UpdateTime");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			this.templateId = data.getInt("TemplateID");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}

		try {
			// ScenicSpot.fromArray throws CodedException if any element is not an object; catching
			// it here leaves scenicInfos unchanged, null on a new object, while the rest of the
			// item still loads.
			JSONArray scenicInfos = data.getJSONArray("ScenicInfo");

			this.scenicInfos = ScenicSpot.fromArray(scenicInfos);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public int getId() {
		return id;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setScenicInfos(List scenicInfos) {
		this.scenicInfos = scenicInfos;
	}

	public String getTitle() {
		return title;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setStar(int star) {
		this.star = star;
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

	public void setLevel(int level) {
		this.level = level;
	}

	public void setThumbUrls(String thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	public String getThumbUrls() {
		return thumbUrls;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getStar() {
		return star;
	}

	public int getLevel() {
		return level;
	}

	public double getPrice() {
		return price;
	}

	public String getIntro() {
		return intro;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	public double getGpsWd() {
		return gpsWd;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * May return null when "ScenicInfo" was missing or failed to parse.
	 */
	public List<ScenicSpot> getScenicInfos() {
		return scenicInfos;
	}

	public int getTemplateId() {
		return templateId;
	}
}
