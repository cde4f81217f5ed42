/*
 * Turns JSON objects with the keys AppName, VersionNum, VersionCode, UpdateText and AppUrl into
 * instances. fromResponse takes the reply's Data array and hands it to fromJsonArray, which builds
 * one instance per element through the JSONObject constructor and parseFields. Parsing is lenient
 * per field, so a returned list can hold partly filled entries. A reply without a Data array, or
 * with an element that is not an object, fails as a whole.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talrevio.guilin.api.JsonResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class AppVersion {
	
	private String appName;
	private String versionCode;
	private int versionNum;
	private String updateText;
	private String appUrl;

	public AppVersion() {
		super();
	}

	public AppVersion( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}	
	
	public AppVersion( String appName, String versionCode,
			int versionNum, String updateText, String appUrl ) {
		super();
		this.appName = appName;
		this.versionCode = versionCode;
		this.versionNum = versionNum;
		this.updateText = updateText;
		this.appUrl = appUrl;
	}

	/**
	 * Never throws: a missing or mistyped key only leaves its field at null or 0. fromJsonArray
	 * relies on this.
	 */
	public AppVersion( JSONObject jsonObject ) {
		super();
		this.parseFields( jsonObject );
	}
	
	/**
	 * Any failure ends up as a CodedException. That includes Data being absent or not an array,
	 * and an error raised inside fromJsonArray.
	 */
	public static List fromResponse ( JsonResponse apiResponse ) throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject(); 
		try {
			return AppVersion.fromJsonArray( jsonObject.getJSONArray( "Data" ) ); 
		} catch ( Exception e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Returns a raw List of AppVersion in array order, and an empty array yields an empty list. A
	 * non-object element makes getJSONObject throw, and the list built so far is dropped in favour
	 * of a CodedException.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				AppVersion modelItem = new AppVersion( jsonArray.getJSONObject( i ) );
				models.add( modelItem );
			}
			return models;
		} catch ( Exception e ) {
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Each key is read in its own try block, so one bad key does not stop the rest; each failure
	 * is printed and logged along with the full JSON text. Example: {"AppName":"x","VersionNum":3}
	 * sets appName "x" and versionNum 3, leaves versionCode, updateText and appUrl null, and logs
	 * three errors.
	 */
	private void parseFields( JSONObject jsonObject ) {
		String param	=	"";

		try {
			param = "AppName";
			this.appName	=	jsonObject.getString( param );
		} catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "VersionNum";
			this.versionNum	=	jsonObject.getInt( param );
		} catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "VersionCode";
			this.versionCode	=	jsonObject.getString( param );
		} catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "UpdateText";
			this.updateText	=	jsonObject.getString( param );
		} catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}		

		try {
			param = "AppUrl";
			this.appUrl	=	jsonObject.getString( param );
		} catch ( Exception e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}			
	}

	public String getAppName() {
		return appName;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public String getUpdateText() {
		return updateText;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

}
