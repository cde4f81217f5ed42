/*
 * Carries a news item's id, title, thumbnail url, digest and comment count. It is built from the
 * all-fields constructor or from a JSON object. readJson maps the keys NewsID, NewsTitle,
 * NewsImgSL, NewsDigest and CommentNum onto those fields one by one. Unlike the other models here,
 * parseList(ApiResponse) reads the reply through getJson and takes its lowercase "data" array
 * before delegating to parseList(JSONArray).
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
 * News list entry read from one JSON object. Any key that is absent or has the wrong type leaves
 * its field at 0 or null.
 */
public class NewsSummary {
    
    private int newsId;
    private String title;
    private String thumbnailUrl;
    private String digest;
    private int commentNum;
    
    /**
     * Fields stay at 0 and null until the setters run.
     */
    public NewsSummary() {
    	super();
    }
    
    public NewsSummary(int newsId, String title, String thumbnailUrl, String digest, int commentNum) {
    	super();
    	this.newsId = newsId;
    	this.title = title;
    	this.thumbnailUrl = thumbnailUrl;
        this.digest = digest;
    	this.commentNum = commentNum;
    }
    
    /**
     * Uses getJson rather than getJsonObject and treats that whole object as one news item. Any
     * CodedException comes from getJson.
     */
    public NewsSummary(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public NewsSummary(JSONObject json) {
		readJson(json);
	}
    
	/**
	 * Reads the array under the lowercase "data" key. A missing key or a non-array value becomes a
	 * CodedException.
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		// getJson is called outside the try, so its CodedException passes through unwrapped.
		JSONObject json = response.getJson();
		try {
			return parseList(json.getJSONArray("data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * The whole list is discarded with a CodedException if any element is not a JSON object. An
	 * empty array gives an empty list.
	 */
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    for (int i=0; i<jsonArray.length(); i++) {
		    	// Each element goes through the JSONObject constructor, so bad fields inside an
		    	// element never fail the list.
		    	list.add(new NewsSummary(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each key has its own try, so one bad field is logged with the full object and left at its
	 * default while the others still load. Removing a try would let one missing key abort the
	 * rest.
	 */
	private void readJson(JSONObject json) {
		try{
			// Example: {"NewsID":5,"NewsTitle":"t"} gives newsId 5 and title "t". The three other
			// reads each log an error and leave thumbnailUrl and digest null and commentNum 0.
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
			this.thumbnailUrl = json.getString("NewsImgSL");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.digest = json.getString("NewsDigest");
		} catch (JSONException e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			// getInt truncates a fractional count, so 4.8 gives 4.
			this.commentNum = json.getInt("CommentNum");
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

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getDigest() {
		return digest;
	}

	public int getCommentNum() {
		return commentNum;
	}

}
