/*
 * Converts API JSON into AdModuleItem objects, each holding four ids, an image URL and a detail
 * string. parseList(ApiResponse) takes the "Data" array and passes it to parseList(JSONArray),
 * which builds one item per element through the JSONObject constructor. Every constructor that
 * reads JSON fills its fields in readFields.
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

public class AdModuleItem
{
	private int moduleId;
	private int infoId;
	private int classId;
	private String imgUrl;
	private int templateId;
	private String adDetail;

	public AdModuleItem()
	{
	}

	public AdModuleItem(int moduleId, int infoId, int classId, String imgUrl,
			int templateId, String adDetail)
	{
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.classId = classId;
		this.imgUrl = imgUrl;
		this.templateId = templateId;
		this.adDetail = adDetail;
	}

	/**
	 * Any JSONException is rethrown wrapped in CodedException, which is the only checked type
	 * callers have to handle. A missing "Data" key or a non-array value under it both end up here.
	 */
	public static List parseList(ApiResponse response) throws CodedException
	{
		JSONObject data = response.getJsonObject();
		try
		{
			return parseList(data.getJSONArray("Data"));
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Returns a raw List of AdModuleItem in array order, and an empty array gives an empty list.
	 * If one element is not a JSON object, the whole parse stops with CodedException and no
	 * partial list is returned.
	 */
	public static List parseList(JSONArray array) throws CodedException
	{
		try
		{
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++)
				list.add(new AdModuleItem(array.getJSONObject(i)));
			return list;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Reads the six keys from the response's top-level object, not from an element of its "Data"
	 * array.
	 */
	public AdModuleItem(ApiResponse response) throws CodedException
	{
		readFields(response.getJsonObject());
	}

	public AdModuleItem(JSONObject data)
	{
		readFields(data);
	}

	/**
	 * Each key sits in its own try block, so one absent or mistyped value does not stop the rest.
	 * The failure is printed and logged with the whole object, and that field keeps its default.
	 * For example, {"ModuleID":3} gives moduleId 3, imgUrl null and five logged errors.
	 */
	private void readFields(JSONObject data)
	{
		try
		{
			this.moduleId = data.getInt("ModuleID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.classId = data.getInt("ClassID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.infoId = data.getInt("InfoID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.templateId = data.getInt("TemplateID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.imgUrl = data.getString("ImgUrl");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.adDetail = data.getString("AdDetail");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public int getModuleId()
	{
		return moduleId;
	}

	public void setModuleId(int moduleId)
	{
		this.moduleId = moduleId;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public int getInfoId()
	{
		return infoId;
	}

	public void setInfoId(int infoId)
	{
		this.infoId = infoId;
	}

	public void setAdDetail(String adDetail)
	{
		this.adDetail = adDetail;
	}

	public int getClassId()
	{
		return classId;
	}

	public void setClassId(int classId)
	{
		this.classId = classId;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setTemplateId(int templateId)
	{
		this.templateId = templateId;
	}

	public int getTemplateId()
	{
		return templateId;
	}

	public String getAdDetail()
	{
		return adDetail;
	}
}
