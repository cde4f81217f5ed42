/*
 * Turns server JSON describing info headers into InfoHeader objects. fromResponse unwraps the
 * top-level "Data" array, and fromArray builds one header per element through parseJson. A failure
 * on a single key is logged and skipped, while a malformed response or array is rethrown as
 * CodedException. The all-arguments constructor and the setters fill fields without any JSON.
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

public class InfoHeader {

	private int infoId; // Info ID
	private int moduleId; // Module ID
	private int rank; // Sort
	private int templateId; // Template ID
	private String className;
	private String infoTitle; // Info Title
	private String tag; // Mark
	/**
	 * Stored by reference from the constructor or setter; parseJson fills it with URL strings.
	 */
	private List recommendAdUrls; // Recommended ad image URLs

	public InfoHeader() {
	}

	public InfoHeader(int infoId, int moduleId, int rank, int templateId,
			String className, String infoTitle, String tag,
			List recommendAdUrls) {
		this.infoId = infoId;
		this.moduleId = moduleId;
		this.rank = rank;
		this.templateId = templateId;
		this.className = className;
		this.infoTitle = infoTitle;
		this.tag = tag;
		this.recommendAdUrls = recommendAdUrls;
	}

	/**
	 * Reads the response's top-level object itself, with no "Data" unwrapping as in fromResponse.
	 */
	public InfoHeader(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		parseJson(data);
	}

	public InfoHeader(JSONObject data) {
		parseJson(data);
	}

	/**
	 * A missing or non-array "Data" raises JSONException, which is wrapped in CodedException; an
	 * empty array yields an empty list.
	 */
	public static List fromResponse(ApiResponse response) throws CodedException {
		JSONObject data = response.getJsonObject();
		try {
			JSONArray array = data.getJSONArray("Data");
			return fromArray(array);
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * An element that is not a JSON object aborts the whole call, so no partial list is returned;
	 * field errors inside an element only reach the log.
	 */
	public static List fromArray(JSONArray array) throws CodedException {
		try {
			List infoList = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				InfoHeader infoHeader = new InfoHeader(data);

				infoList.add(infoHeader);
			}

			return infoList;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	/**
	 * Each key has its own try, so a bad field keeps its prior value (0 or null on a new object)
	 * and parsing goes on; only JSONException is caught, and the whole object is logged for
	 * context.
	 */
	private void parseJson(JSONObject data) {
		try {
			this.infoId = data.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try {
			this.infoTitle = data.getString("InfoTitle");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try {
			this.className = data.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try {
			this.moduleId = data.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try {
			this.templateId = data.getInt("TemplateID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try {
			// The list is replaced before the lookup, so a missing "RecommendAdUrl" gives an empty
			// list instead of null, and a failure midway keeps the URLs read so far.
			this.recommendAdUrls = new ArrayList();
			JSONArray array = data.getJSONArray("RecommendAdUrl");

			for (int i = 0; i < array.length(); i++) {
				String url = array.getString(i);
				recommendAdUrls.add(url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setRecommendAdUrls(List recommendAdUrls) {
		this.recommendAdUrls = recommendAdUrls;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getClassName() {
		return className;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getTag() {
		return tag;
	}

	public List<String> getRecommendAdUrls() {
		return recommendAdUrls;
	}
}
