/*
 * Reads the common envelope of a server reply: a success flag, an error code and message, an
 * optional total and a payload whose JSON shape varies. Instances come from a parsed JSON object,
 * directly or through a JsonResponse, by way of parseFields, or from explicit values through the
 * full constructor and the setters.
 */
package com.talrevio.guilin.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.JsonResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class ApiResponse {
	
	private boolean success;
	private String errorCode;
	private String errorMsg;
	private int total;
	/**
	 * Holds a JSONArray, a JSONObject or a String, depending on which lookup in parseFields
	 * succeeded, and stays null if none did.
	 */
	private Object data;
	
	public ApiResponse() {
		super();
	}
	
	public ApiResponse( JsonResponse response  ) throws CodedException {
		super();
		this.parseFields( response.getJsonObject() );
	}
	
	public ApiResponse( JSONObject apiResponseJson ) throws CodedException {
		super();
		this.parseFields( apiResponseJson );
	}
	
	public ApiResponse( boolean success, String errorCode, String errorMsg, int total, Object data ) {
		super();
		this.success = success;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.total = total;
		this.data = data;
	}	

	/**
	 * Result, ErrorCode and ErrorMsg are required: if any one is missing or cannot be converted,
	 * the JSONException becomes a CodedException whose message carries the whole JSON text.
	 */
	private void parseFields( JSONObject jsonObject ) throws CodedException {
		try {
			this.success = jsonObject.getBoolean( "Result" );
			this.errorCode = jsonObject.getString( "ErrorCode" );
			this.errorMsg = jsonObject.getString( "ErrorMsg" );
			// Total is optional, and without it total keeps its default of 0.
			if ( jsonObject.has( "Total" ) ) {
				this.total	=	jsonObject.getInt( "Total" );
			}
			
			// Data may be an array, an object or a plain string
			try {
				this.data = jsonObject.getJSONArray( "Data" );
			} catch ( Exception e ) {
				try {
					this.data = jsonObject.getJSONObject( "Data" );
				} catch ( Exception ex ) {
					try {
						this.data = jsonObject.getString( "Data" );
					}catch ( Exception exx ) {
						// Each fallback catches Exception, so a Data failure never reaches the
						// outer handler. With Data absent, all three lookups throw, the error is
						// logged, data stays null and construction still succeeds.
						AppLogger.error( "can not get Data from json result." );
					}
				}
			}	
				
		} catch ( JSONException e ) {
			throw new CodedException( e.getMessage() + ":" + jsonObject.toString(), e);		
		}			
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getTotal() {
		return total;
	}

	public Object getData() {
		return data;
	}
}
