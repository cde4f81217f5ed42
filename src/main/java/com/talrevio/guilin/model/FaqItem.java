/*
 * Turns JSON objects with the keys InfoID, AskInfo, Answer and UpdateTime into instances, one at a
 * time or as a list from a reply's Data array. fromResponse passes the array to fromJsonArray,
 * which builds each item through parseFields. Parsing is strict, so any bad element fails the
 * whole call with a CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.JsonResponse;
import com.talrevio.guilin.utility.CodedException;

public class FaqItem {
	
	private int infoId;
	private String askInfo;
	private String answer;
	private long updateTime;
	
	public FaqItem() {
		super();
	}
	
	public FaqItem( int infoId, String askInfo, String answer,
			long updateTime ) {
		super();
		this.infoId = infoId;
		this.askInfo = askInfo;
		this.answer = answer;
		this.updateTime = updateTime;
	}

	public FaqItem( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}

	public FaqItem( JSONObject jsonObject ) throws CodedException {
		super();
		this.parseFields( jsonObject );
	}		
	
	/**
	 * Failures from the Data lookup and from every element are caught as Exception, and each one
	 * surfaces as a CodedException.
	 */
	public static List fromResponse ( JsonResponse apiResponse ) throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject(); 
		try {
			return FaqItem.fromJsonArray( jsonObject.getJSONArray( "Data" ) ); 
		} catch ( Exception e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Example: with three elements where the second lacks Answer, parseFields throws on the
	 * second. The first item is discarded along with the partial list, and the caller receives
	 * only a CodedException.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				FaqItem modelItem = new FaqItem( jsonArray.getJSONObject( i ) );
				models.add( modelItem );
			}
			return models;
		} catch ( Exception e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * All four keys are required and are read in order. The first one that is missing or cannot be
	 * converted throws, with the JSON text appended to the message. The half-filled instance is
	 * never returned, because its constructor fails.
	 */
	private void parseFields( JSONObject jsonObject ) throws CodedException {
		try {
			this.infoId	=	jsonObject.getInt("InfoID");
			this.askInfo	=	jsonObject.getString("AskInfo");
			this.answer	=	jsonObject.getString("Answer");
			this.updateTime	=	jsonObject.getLong("UpdateTime");
		} catch ( JSONException e ) {
			throw new CodedException( e.getMessage() + ":" + jsonObject.toString(), e );	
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

	public void setAskInfo(String askInfo) {
		this.askInfo = askInfo;
	}

	public String getAskInfo() {
		return askInfo;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public long getUpdateTime() {
		return updateTime;
	}
	
}
