/*
 * Turns JSON comment entries into UserComment objects holding a nickname, content text and a long
 * update time. parseList(ApiResponse) reads the array under "data" and builds each comment through
 * the JSONObject constructor and readFields.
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

public class UserComment
{
	private String userNickName;
	private String content;
	private long updateTime;

	public UserComment()
	{
	}

	/**
	 * Reads the three keys from the response's top-level object, not from an element of its "data"
	 * array.
	 */
	public UserComment(ApiResponse response) throws CodedException
	{
		readFields(response.getJsonObject());
	}

	public UserComment(String userNickName, String content, long updateTime)
	{
		this.userNickName = userNickName;
		this.content = content;
		this.updateTime = updateTime;
	}

	/**
	 * This list lives under lowercase "data", unlike the "Data" key used by AdModuleItem,
	 * MovieOrder and MyComment.
	 */
	public static List parseList(ApiResponse response) throws CodedException
	{
		JSONObject data = response.getJsonObject();
		try
		{
			return parseList(data.getJSONArray("data"));
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Comments keep array order, and an empty array yields an empty raw List. An element that is
	 * not a JSON object aborts the list with CodedException.
	 */
	public static List parseList(JSONArray array) throws CodedException
	{
		try
		{
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++)
				list.add(new UserComment(array.getJSONObject(i)));
			return list;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	public UserComment(JSONObject data)
	{
		readFields(data);
	}

	/**
	 * Each key is read separately. A missing or mistyped one is logged with the whole object and
	 * leaves its field at null or 0. For example, {"Content":"hi"} gives content "hi", a null
	 * nickname, updateTime 0 and two logged errors.
	 */
	private void readFields(JSONObject data)
	{
		try
		{
			this.userNickName = data.getString("UserNickName");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.content = data.getString("Content");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.updateTime = data.getLong("UpdateTime");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public String getUserNickName()
	{
		return userNickName;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public void setUserNickName(String userNickName)
	{
		this.userNickName = userNickName;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}
}
