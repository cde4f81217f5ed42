/*
 * Turns JSON objects with a TrainNo, origin and terminal cities and stations, times kept as
 * strings, a nested TicketTypes array and an OtherInfo string into instances. fromResponse takes
 * the reply's Data array, and fromJsonArray builds one instance per element through parseFields.
 * parseFields reads each key in its own try block and hands the nested array to
 * TicketType.fromJsonArray. Missing keys leave null fields, but an element that is not an object,
 * at either level, fails the call with a CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.JsonResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class TrainInfo {
		
	private String trainNo;
	private String originCity;
	private String terminalCity;
	private String originStation;
	private String terminalStation;
	/**
	 * The three time fields are stored as the strings the JSON holds, with no parsing.
	 */
	private String beginTime;
	private String endTime;
	private String totalTime;
	/**
	 * Raw List of TicketType built from the nested TicketTypes array, or null when that array is
	 * absent or not an array.
	 */
	private List ticketTypes;
	private String otherInfo;

	/**
	 * Treats the reply object itself as a single record rather than reading its Data array.
	 */
	public TrainInfo( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}	
	
	/**
	 * There is no no-argument constructor, so instances come only from JSON or from this
	 * full-value constructor, which copies its arguments without checks.
	 */
	public TrainInfo( String trainNo, String originCity,
			String terminalCity, String originStation, String terminalStation,
			String beginTime, String endTime, String totalTime,
			List ticketTypes, String otherInfo ) {
		super();
		this.trainNo = trainNo;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.originStation = originStation;
		this.terminalStation = terminalStation;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.totalTime = totalTime;
		this.ticketTypes = ticketTypes;
		this.otherInfo = otherInfo;
	}

	public TrainInfo( JSONObject jsonObject ) throws CodedException {
		super();
		this.parseFields( jsonObject );
	}
	
	/**
	 * A JSONException from a missing or non-array Data is printed and wrapped in a CodedException.
	 * A CodedException from fromJsonArray passes through unchanged.
	 */
	public static List fromResponse ( JsonResponse apiResponse ) throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject(); 
		try {
			return TrainInfo.fromJsonArray( jsonObject.getJSONArray( "Data" ) ); 
		} catch ( JSONException e ) {
			e.printStackTrace();
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Returns instances in array order. Only JSONException is caught, so a CodedException from a
	 * nested ticket type list reaches the caller directly. In either case the list built so far is
	 * lost.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				TrainInfo modelItem = new TrainInfo( jsonArray.getJSONObject( i ) );
				models.add( modelItem );
			}
			return models;
		} catch ( JSONException e ) {
			e.printStackTrace();
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Each key has its own try block, and a failure leaves that field null while the rest are
	 * still read. For example, {"TrainNo":"G1"} yields trainNo "G1" with every other field null.
	 */
	private void parseFields( JSONObject jsonObject ) throws CodedException {
		String param	=	"";

		try {
			param = "TrainNo";
			this.trainNo	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "OriginCity";
			this.originCity	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "TerminalCity";
			this.terminalCity	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}						
		
		try {
			param = "OriginStation";
			this.originStation	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}	
		
		try {
			param = "TerminalStation";
			this.terminalStation	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}	
		
		try {
			param = "BeginTime";
			this.beginTime	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}			
		
		try {
			param = "EndTime";
			this.endTime	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}			
		
		try {
			param = "TotalTime";
			this.totalTime	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}				
		
		// TicketType.fromJsonArray reports a non-object element as a CodedException, which this
		// JSONException handler does not catch, so the whole parse is aborted. A missing or
		// non-array TicketTypes is caught here and leaves ticketTypes null.
		try {
			param = "TicketTypes";
			this.ticketTypes = TicketType.fromJsonArray( jsonObject.getJSONArray( param ) );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}	
		
		try {
			param = "OtherInfo";
			this.otherInfo	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}			
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTicketTypes(List ticketTypes) {
		this.ticketTypes = ticketTypes;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getOriginStation() {
		return originStation;
	}

	public void setOriginStation(String originStation) {
		this.originStation = originStation;
	}

	public String getTerminalStation() {
		return terminalStation;
	}

	public void setTerminalStation(String terminalStation) {
		this.terminalStation = terminalStation;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public List getTicketTypes() {
		return ticketTypes;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

}
