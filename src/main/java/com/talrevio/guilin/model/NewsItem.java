/*
 * Converts JSON news entries into NewsItem objects with an id, title, intro, image URLs, comment
 * count, post time, source, share text, an ads object and a video URL. parseList(ApiResponse)
 * reads the lowercase "data" array and builds one item per element through readFields. readFields
 * reads each key on its own and only logs the ones that are missing or mistyped. The image list is
 * the exception: it goes through parseStringArray, and its CodedException is not caught in
 * readFields, so the constructors and the list parser can throw it.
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

public class NewsItem
{
	private int newsId;
	private String newsTitle;
	private String newsIntro;
	private String[] newsImgUrls;
	private int commentNum;
	private long newsPostTime;
	private String newsSource;
	private String shareIntro;
	/**
	 * Stored as the JSONObject itself. getAds and setAds pass the same reference, so changes made
	 * through either one affect this item.
	 */
	private JSONObject ads;
	private String newsVideoUrl;

	public NewsItem()
	{
	}

	public NewsItem(int newsId, String newsTitle, String newsIntro,
			String[] newsImgUrls, int commentNum, long newsPostTime,
			String newsSource, String shareIntro, JSONObject ads,
			String newsVideoUrl)
	{
		this.newsId = newsId;
		this.newsTitle = newsTitle;
		this.newsIntro = newsIntro;
		this.newsImgUrls = newsImgUrls;
		this.commentNum = commentNum;
		this.newsPostTime = newsPostTime;
		this.newsSource = newsSource;
		this.shareIntro = shareIntro;
		this.ads = ads;
		this.newsVideoUrl = newsVideoUrl;
	}

	public static List parseList(ApiResponse response) throws CodedException
	{
		JSONObject data = response.getJsonObject();
		try
		{
			// Reads lowercase "data", so a response that carries "Data" instead fails here with
			// CodedException.
			return parseList(data.getJSONArray("data"));
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Builds items in array order. A non-object element, or a CodedException from an item's image
	 * list, aborts the whole list.
	 */
	public static List parseList(JSONArray array) throws CodedException
	{
		try
		{
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++)
				list.add(new NewsItem(array.getJSONObject(i)));
			return list;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	public NewsItem(ApiResponse response) throws CodedException
	{
		readFields(response.getJsonObject());
	}

	public NewsItem(JSONObject data) throws CodedException
	{
		readFields(data);
	}

	private void readFields(JSONObject data) throws CodedException
	{
		try
		{
			this.newsId = (data.getInt("NewsID"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.newsTitle = data.getString("NewsTitle");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.newsIntro = data.getString("NewsIntro");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			// Only a JSONException is caught here, raised when "NewsImgUrl" is missing or not an
			// array. A CodedException thrown by parseStringArray passes out of readFields.
			this.newsImgUrls = parseStringArray(data.getJSONArray("NewsImgUrl"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.commentNum = (data.getInt("CommentNum"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.newsPostTime = (data.getLong("NewsPostTime"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.newsSource = data.getString("NewsSource");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.newsVideoUrl = data.getString("NewsVideoUrl");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.shareIntro = data.getString("ShareIntro");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			// getJSONObject throws when "Ads" is absent or not an object, which leaves ads null in
			// a fresh item.
			this.ads = data.getJSONObject("Ads");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	/**
	 * Converts each element with toString, so a number or a nested object becomes its text:
	 * ["a.jpg",5] gives {"a.jpg","5"}. The result has exactly the array's length, and an empty
	 * array gives an empty String[].
	 */
	public static String[] parseStringArray(JSONArray array)
			throws CodedException
	{
		try
		{
			String[] strings = new String[array.length()];
			for (int i = 0; i < array.length(); i++)
				strings[i] = array.get(i).toString();
			return strings;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	public int getNewsId()
	{
		return newsId;
	}

	public void setNewsId(int newsId)
	{
		this.newsId = newsId;
	}

	public void setNewsPostTime(long newsPostTime)
	{
		this.newsPostTime = newsPostTime;
	}

	public void setNewsTitle(String newsTitle)
	{
		this.newsTitle = newsTitle;
	}

	public void setAds(JSONObject ads)
	{
		this.ads = ads;
	}

	public void setNewsImgUrls(String[] newsImgUrls)
	{
		this.newsImgUrls = newsImgUrls;
	}

	public String getNewsTitle()
	{
		return newsTitle;
	}

	public void setCommentNum(int commentNum)
	{
		this.commentNum = commentNum;
	}

	public void setNewsIntro(String newsIntro)
	{
		this.newsIntro = newsIntro;
	}

	public String getNewsIntro()
	{
		return newsIntro;
	}

	public void setNewsSource(String newsSource)
	{
		this.newsSource = newsSource;
	}

	public void setShareIntro(String shareIntro)
	{
		this.shareIntro = shareIntro;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this item.
	 */
	public String[] getNewsImgUrls()
	{
		return newsImgUrls;
	}

	public int getCommentNum()
	{
		return commentNum;
	}

	public void setNewsVideoUrl(String newsVideoUrl)
	{
		this.newsVideoUrl = newsVideoUrl;
	}

	public long getNewsPostTime()
	{
		return newsPostTime;
	}

	public String getNewsSource()
	{
		return newsSource;
	}

	public String getShareIntro()
	{
		return shareIntro;
	}

	public JSONObject getAds()
	{
		return ads;
	}

	public String getNewsVideoUrl()
	{
		return newsVideoUrl;
	}
}
