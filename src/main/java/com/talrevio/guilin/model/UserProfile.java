/*
 * Turns JSON objects with the keys UserID, InfoIDs, NickName, MobileNo, WeiboQQ, WeiboSina and
 * UpdateTime into instances. fromResponse takes the reply's Data array, and fromJsonArray builds
 * one instance per element through parseFields. Parsing is strict: any missing or unconvertible
 * key raises a CodedException that ends the whole call, so no partial list is ever returned.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.JsonResponse;
import com.talrevio.guilin.utility.CodedException;

public class UserProfile {
	
	private String userId; 
	/**
	 * Kept as the single string received for InfoIDs; nothing in this class splits or checks it.
	 */
	private String infoIds;
	private String nickName; 
	private String mobileNo; 
	private String weiboQq;
	private String weiboSina;
	private long updateTime;

	public UserProfile() {
		super();
	}
	
	/**
	 * Treats the reply object itself as one profile rather than reading its Data array.
	 */
	public UserProfile( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}	
	
	/**
	 * Copies the seven values as given, without checks.
	 */
	public UserProfile( String userId, String infoIds, String nickName,
			String mobileNo, String weiboQq, String weiboSina, long updateTime ) {
		super();
		this.userId = userId;
		this.infoIds = infoIds;
		this.nickName = nickName;
		this.mobileNo = mobileNo;
		this.weiboQq = weiboQq;
		this.weiboSina = weiboSina;
		this.updateTime = updateTime;
	}

	public UserProfile( JSONObject jsonObject ) throws CodedException {
		super();
		this.parseFields( jsonObject );
	}
	
	/**
	 * Only JSONException is caught here, raised for a missing or non-array Data. A CodedException
	 * from an element passes through unchanged.
	 */
	public static List fromResponse ( JsonResponse apiResponse ) throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject(); 
		try {
			return UserProfile.fromJsonArray( jsonObject.getJSONArray( "Data" ) ); 
		} catch ( JSONException e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Returns profiles in array order, and an empty array gives an empty list. An element that is
	 * not an object, or one that lacks any key, fails the whole list.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				UserProfile modelItem = new UserProfile( jsonArray.getJSONObject( i ) );
				models.add( modelItem );
			}
			return models;
		} catch ( JSONException e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * All seven keys are required and are read in order, and the first failure throws with the
	 * JSON text appended. So a profile without WeiboSina is rejected even when the other six keys
	 * are present.
	 */
	private void parseFields( JSONObject jsonObject ) throws CodedException {
		try {
			this.userId	=	jsonObject.getString( "UserID" );
			this.infoIds	=	jsonObject.getString( "InfoIDs" );
			this.nickName	=	jsonObject.getString( "NickName" );
			this.mobileNo	=	jsonObject.getString( "MobileNo" );
			this.weiboQq	=	jsonObject.getString( "WeiboQQ" );
			this.weiboSina	=	jsonObject.getString( "WeiboSina" );
			this.updateTime	=	jsonObject.getLong( "UpdateTime" );
		} catch ( JSONException e ) {
			throw new CodedException( e.getMessage() + ":" + jsonObject.toString(), e );
		}		 
	}

	public String getUserId() {
		return userId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getInfoIds() {
		return infoIds;
	}

	public void setInfoIds(String infoIds) {
		this.infoIds = infoIds;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getWeiboQq() {
		return weiboQq;
	}

	public void setWeiboQq(String weiboQq) {
		this.weiboQq = weiboQq;
	}

	public String getWeiboSina() {
		return weiboSina;
	}

	public void setWeiboSina(String weiboSina) {
		this.weiboSina = weiboSina;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
