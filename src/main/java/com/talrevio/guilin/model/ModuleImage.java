/*
 * Holds one image entry, with its ids, name, thumbnail URL and full URL, and builds instances from
 * API JSON. parseResponse pulls out the "Data" array, and parseArray turns each object element
 * into a ModuleImage through the JSONObject constructor. fillFromJson reads every key in its own
 * try block, logging failures and leaving that field at its default, so building from a JSONObject
 * throws nothing.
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

public class ModuleImage {
	private int moduleId;
	private int infoId;
	private int imgId;
	private String imgName;
	private String thumbUrl;
	private String imgUrl;
	
	public ModuleImage() {}
	
	public ModuleImage(int moduleId, int infoId, int imgId, String imgName,
			String thumbUrl, String imgUrl) {
		super();
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.imgId = imgId;
		this.imgName = imgName;
		this.thumbUrl = thumbUrl;
		this.imgUrl = imgUrl;
	}
	
	/**
	 * Treats the response's top-level object as one image instead of reading "Data".
	 */
	public ModuleImage(ApiResponse response) throws CodedException {
		fillFromJson(response.getJsonObject());
	}
	
	public ModuleImage(JSONObject obj){
		fillFromJson(obj);
	}
	
	/**
	 * A response without a "Data" array raises CodedException. An empty array yields an empty
	 * list.
	 */
	public static List parseResponse(ApiResponse response) throws CodedException{
		JSONObject obj = response.getJsonObject();
		
		try {
			return parseArray(obj.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * A non-object element aborts the whole list with a wrapped JSONException. A missing key
	 * inside an element only leaves that field unset.
	 */
	public static List parseArray(JSONArray jArray) throws CodedException{
		try {
			List items = new ArrayList();
			for(int i=0;i<jArray.length();i++){
				JSONObject jObj = jArray.getJSONObject(i);
				items.add(new ModuleImage(jObj));
			}
			
			return items;
		} catch (JSONException e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Each failed read prints the stack trace and logs the message with the full object JSON.
	 * Strings that were not read stay null, and ints stay 0.
	 */
	private void fillFromJson(JSONObject obj){
		try {
			moduleId = obj.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			infoId = obj.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			imgId = obj.getInt("ImgID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			imgName = obj.getString("ImgName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			thumbUrl = obj.getString("ThumbUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		try {
			imgUrl = obj.getString("ImgUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage()+":"+obj.toString());
		}
		
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgName() {
		return imgName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
