/*
 * Builds news records that pair an id and title with an image-text URL. parseList(ApiResponse)
 * reads the lowercase "data" array and parseList(JSONArray) makes one NewsImageText per element
 * via readJson. Unlike the parsers that catch every Exception, these catch only JSONException, so
 * other runtime exceptions pass through unwrapped.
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

public class NewsImageText {
    
    private int newsId;
    private String title;
    private String imageTextUrl;
    
    public NewsImageText() {
    	super();
    }
    
    public NewsImageText(int newsId, String title, String imageTextUrl) {
    	super();
    	this.newsId = newsId;
    	this.title = title;
    	this.imageTextUrl = imageTextUrl;
    }
    
    public NewsImageText(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public NewsImageText(JSONObject json) {
		readJson(json);
	}
    
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject json = response.getJson();
		try {
			// The key is lowercase "data" here, while Article, CityPosition and Product read
			// "Data"; lookups are case-sensitive.
			return parseList(json.getJSONArray("data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    // A non-object element throws JSONException, which becomes CodedException and discards
		    // the elements parsed so far.
		    for (int i=0; i<jsonArray.length(); i++) {
		    	list.add(new NewsImageText(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Reads "NewsID", "NewsTitle" and "NewsImgTextUrl" independently; a missing key leaves newsId
	 * at 0 or the string at null and logs the whole object.
	 */
	private void readJson(JSONObject json) {
		try{
			this.newsId = json.getInt("NewsID");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.title = json.getString("NewsTitle");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.imageTextUrl = json.getString("NewsImgTextUrl");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
	}
    
    public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setImageTextUrl(String imageTextUrl) {
		this.imageTextUrl = imageTextUrl;
	}

	public String getImageTextUrl() {
		return imageTextUrl;
	}

}
