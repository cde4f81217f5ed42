/*
 * Holds one user comment made of a nickname, a star rating, the average spend at review time, the
 * text and an update time, built from JSON singly or as a list. parseList(ApiResponse) reads the
 * "Data" array, and parseList(JSONArray) builds one Comment per element through the JSONObject
 * constructor. parseJson reads the five keys independently and logs each failure, so a partial
 * object still results.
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
 * 评论
 */
public class Comment {

	private String userNickName; // 用户昵称

	private int commentLevel; // 点评星级评分
	
	private int commentAvgCost; // 点评时候的平均消费

	private String content; // 内容

	private long updateTime; // 时间

	
	/**
	 * Leaves the numbers at 0 and the strings null.
	 */
	public Comment() {
	}

	public Comment(ApiResponse response) throws CodedException {
		parseJson(response.getJsonObject());
	}

	/**
	 * Parameter order differs from field order: content comes second, before commentLevel, so
	 * callers pass the nickname, then the text, then the rating.
	 */
	public Comment(String userNickName, String content, int commentLevel,  int commentAvgCost, long updateTime) {
		this.userNickName = userNickName;
		this.commentLevel = commentLevel;
		this.commentAvgCost = commentAvgCost;
		this.content = content;
		this.updateTime = updateTime;		
	}


	public Comment(JSONObject jobj) {
		parseJson(jobj);
	}

	/**
	 * 解析一组数据
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject jobj = response.getJsonObject();
		try {
			// A missing "Data" key becomes a CodedException wrapping the JSONException.
			JSONArray jarr = jobj.getJSONArray("Data");
			return parseList(jarr);
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	public static List parseList(JSONArray jarr) throws CodedException {
		try {
			List<Comment> list = new ArrayList<Comment>();
			for (int i = 0; i < jarr.length(); i++) {
				// A non-object element aborts the whole list, while objects with missing keys are
				// still added.
				list.add(new Comment(jarr.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}

	private void parseJson(JSONObject jobj) {

		try {
			// A failed read leaves updateTime at 0 on a new object, and callers cannot tell that
			// apart from a real value of 0.
			updateTime = jobj.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jobj.toString());
		}

		try {
			// As with updateTime, a missing rating reads back as 0 on a new object.
			commentLevel = jobj.getInt("CommentLevel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jobj.toString());
		}
		
		try {
			commentAvgCost = jobj.getInt("CommentAvgCost");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jobj.toString());
		}

		try {
			content = jobj.getString("Content");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jobj.toString());
		}

		try {
			// A missing nickname leaves userNickName null, so getUserNickName can return null.
			userNickName = jobj.getString("UserNickName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + jobj.toString());
		}

	}

	/**
	 * @return the userNickName
	 */
	public String getUserNickName() {
		return userNickName;
	}

	/**
	 * @param commentLevel
	 *            the commentLevel to set
	 */
	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param userNickName
	 *            the userNickName to set
	 */
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	/**
	 * @return the commentLevel
	 */
	public int getCommentLevel() {
		return commentLevel;
	}

	/**
	 * @param commentAvgCost the commentAvgCost to set
	 */
	public void setCommentAvgCost(int commentAvgCost) {
		this.commentAvgCost = commentAvgCost;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the commentAvgCost
	 */
	public int getCommentAvgCost() {
		return commentAvgCost;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}

}
