/*
 * Holds one text entry tied to an info: the class and module it sits in, the info's id and title,
 * the text itself, an update time and a template id. It is filled either by the all-fields
 * constructor and setters or from JSON through readFields. readFields maps each PascalCase key to
 * one field and logs rather than throws on failure. parseList(ApiResponse) takes the reply's
 * "Data" array, and parseList(JSONArray) maps each element through the JSONObject constructor.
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

/**
 * Info entry within a class listing. As in the other models, a field whose key is missing stays at
 * its default instead of failing construction.
 */
public class MyComment
{
	private String className;
	private int moduleId;
	private int classId;
	private int infoId;
	private String infoTitle;
	private String content;
	private long updateTime;
	private int templateId;

	/**
	 * Ints and updateTime start at 0 and strings at null until the setters run.
	 */
	public MyComment()
	{
	}

	/**
	 * Treats the response's top-level object as a single entry. Use parseList for the "Data"
	 * array.
	 */
	public MyComment(ApiResponse response) throws CodedException
	{
		readFields(response.getJsonObject());
	}

	/**
	 * Stores every argument as passed, so a null className, infoTitle or content is kept.
	 */
	public MyComment(String className, int moduleId, int classId, int infoId,
			String infoTitle, String content, long updateTime, int templateId)
	{
		this.className = className;
		this.moduleId = moduleId;
		this.classId = classId;
		this.infoId = infoId;
		this.infoTitle = infoTitle;
		this.content = content;
		this.updateTime = updateTime;
		this.templateId = templateId;
	}

	public static List parseList(ApiResponse response) throws CodedException
	{
		// getJsonObject is outside the try, so its CodedException reaches the caller unchanged. A
		// missing or non-array "Data" becomes a new CodedException wrapping the JSONException.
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
	 * Keeps array order, and an empty array gives an empty list. An element that is not an object
	 * throws a CodedException for the whole list.
	 */
	public static List parseList(JSONArray array) throws CodedException
	{
		try
		{
			// Each element goes through the JSONObject constructor, so bad fields inside an
			// element are logged and never fail the list.
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++)
				list.add(new MyComment(array.getJSONObject(i)));
			return list;
		}
		catch (JSONException e)
		{
			throw new CodedException(e);
		}
	}

	/**
	 * Never throws; every field failure is handled inside readFields.
	 */
	public MyComment(JSONObject data)
	{
		readFields(data);
	}

	/**
	 * The read order differs from the declaration order but has no effect. Each key is handled on
	 * its own, and a failure logs the message plus the full object before moving on.
	 */
	private void readFields(JSONObject data)
	{
		try
		{
			// Example: {"InfoID":7,"Content":"ok"} yields infoId 7 and content "ok". The six other
			// reads each log an error and leave their fields at 0 or null.
			this.className = data.getString("ClassName");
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
			this.moduleId = data.getInt("ModuleID");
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
			// getInt truncates a fractional number, so 7.5 gives 7.
			this.infoId = data.getInt("InfoID");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
		try
		{
			this.infoTitle = data.getString("InfoTitle");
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
			// A missing UpdateTime leaves 0, which cannot be told apart from a real zero.
			this.updateTime = data.getLong("UpdateTime");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + data.toString());
		}
	}

	public String getClassName()
	{
		return className;
	}

	public void setModuleId(int moduleId)
	{
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public int getModuleId()
	{
		return moduleId;
	}

	public void setInfoTitle(String infoTitle)
	{
		this.infoTitle = infoTitle;
	}

	public void setClassId(int classId)
	{
		this.classId = classId;
	}

	public int getClassId()
	{
		return classId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setInfoId(int infoId)
	{
		this.infoId = infoId;
	}

	public int getInfoId()
	{
		return infoId;
	}

	public void setTemplateId(int templateId)
	{
		this.templateId = templateId;
	}

	public String getInfoTitle()
	{
		return infoTitle;
	}

	public String getContent()
	{
		return content;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public int getTemplateId()
	{
		return templateId;
	}
}
