/*
 * Builds article records from server JSON. parseList(ApiResponse) takes the "Data" array from a
 * response and passes it to parseList(JSONArray), which creates one Article per element through
 * readJson. A missing or mistyped key only leaves that one field empty. A failure at list level,
 * such as no "Data" array or an element that is not an object, ends the whole parse with a
 * CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONObject;

public class Article {
	
	private int infoId;
	private int sortOrder;
	private String title;
	private String author;
	private long updateTime;
	private String detail;

	public Article() {
		super();
	}
	
	public Article(int infoId, int sortOrder, String title, String author, long updateTime, String detail) {
		super();
		this.infoId = infoId;
		this.sortOrder = sortOrder;
		this.title = title;
		this.author = author;
		this.updateTime = updateTime;
		this.detail = detail;
	}
	
    public Article(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public Article(JSONObject json) {
		readJson(json);
	}
	
	/**
	 * Returns an untyped List of Article. Any exception from the "Data" lookup or from element
	 * parsing is rewrapped as CodedException, so callers handle a single checked type.
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject json = response.getJson();
		try {
			return parseList(json.getJSONArray("Data"));
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    // If one element, say the second of three, is not a JSON object, getJSONObject throws
		    // and no partial list is returned.
		    for (int i=0; i<jsonArray.length(); i++) {
		    	list.add(new Article(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	// sortOrder is not part of the JSON payload
	private void readJson(JSONObject json) {
		// Each key is read in its own try block, so a failure never stops the later keys. The
		// failed field keeps its Java default; for example, an object without "Author" yields
		// getAuthor() == null.
		try{
			this.infoId = json.getInt("InfoID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.title = json.getString("Title");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.author = json.getString("Author");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.updateTime = json.getLong("UpdateTime");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.detail = json.getString("Detail");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAuthor() {
		return author;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getDetail() {
		return detail;
	}

}
