/*
 * Turns JSON objects carrying an id, a type code, a number, three city strings, three long time
 * values, delay figures and an update time into instances. fromResponse takes the array under the
 * key data and passes it to fromJsonArray, which builds one instance per element through the
 * JSONObject constructor. parseFields reads each key in its own try block, so an element with
 * missing keys still yields an instance holding default values. A missing array, or an element
 * that is not an object, fails the whole call with a CodedException.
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

public class TrafficInfo {
	
	private int infoId;
	private int trafficType;//运输类型
	private String number;
	private String originCity;//出发城市
	private String terminalCity;//到达城市(终点站)
	private String arriveCity;//途经城市
	/**
	 * The three time values are stored exactly as getLong returns them, with no conversion in this
	 * class.
	 */
	private long beginTime;//发车时间
	private long endTime;//到站时间
	private long arriveTime;//预计到站时间
	private int delayMinutes;//延误分钟数
	private int delayStatus;//延误状态
	private long updateTime;//最后更新时间
	
	/**
	 * Leaves every field at its default, null for strings and 0 for numbers, until the setters
	 * fill them.
	 */
	public TrafficInfo() {
		super();
	}
	
	/**
	 * Copies the twelve values as given, without any checks.
	 */
	public TrafficInfo( int infoId, int trafficType, String number,
			String originCity, String terminalCity, String arriveCity,
			long beginTime, long endTime, long arriveTime, int delayMinutes,
			int delayStatus, long updateTime ) {
		super();
		this.infoId = infoId;
		this.trafficType = trafficType;
		this.number = number;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.arriveCity = arriveCity;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.arriveTime = arriveTime;
		this.delayMinutes = delayMinutes;
		this.delayStatus = delayStatus;
		this.updateTime = updateTime;
	}

	/**
	 * Treats the reply object itself as a single record rather than reading an array from it.
	 */
	public TrafficInfo( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}
	
	/**
	 * Never throws, since parseFields handles every failure itself; fromJsonArray builds its
	 * elements through this constructor.
	 */
	public TrafficInfo( JSONObject jsonObject ) {
		super();
		this.parseFields( jsonObject );
	}
	
	/**
	 * A JSONException from the array lookup, for instance when the key is absent or holds an
	 * object, becomes a CodedException. Otherwise the list from fromJsonArray is returned as is.
	 */
	public static List fromResponse( JsonResponse apiResponseJson ) throws CodedException {
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		try {
			return TrafficInfo.fromJsonArray( jsonObject.getJSONArray( "data" ) ); 
		} catch ( JSONException e ) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Returns a raw List of TrafficInfo in array order, and an empty array gives an empty list.
	 * Element parsing cannot fail, so the only JSONException here comes from getJSONObject on an
	 * element that is not an object, and the partial list is lost.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				TrafficInfo trafficInfo = new TrafficInfo( jsonArray.getJSONObject( i ) );
				models.add( trafficInfo );
			}
			return models;
		} catch ( JSONException e ) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Every key is read independently: a failure leaves that field at its default while the rest
	 * are still read. Example: {"InfoID":7,"Number":"K1"} gives infoId 7 and number "K1". Every
	 * other field stays null or 0, with a stack trace printed for each missing key.
	 */
	private void parseFields( JSONObject jsonObject ) {
		String param	=	"";

		try {
			param = "InfoID";
			this.infoId	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "TrafficType";
			this.trafficType	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "Number";
			this.number	=	jsonObject.getString( param );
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
			param = "ArriveCity";
			this.arriveCity	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
		}	
		
		// A missing BeginTime leaves 0, which callers cannot tell apart from a value of 0 actually
		// sent. The same holds for every numeric field here.
		try {
			param = "BeginTime";
			this.beginTime	=	jsonObject.getLong( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}				
		
		try {
			param = "EndTime";
			this.endTime	=	jsonObject.getLong( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}		
		
		try {
			param = "ArriveTime";
			this.arriveTime	=	jsonObject.getLong( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}		
		
		try {
			param = "DelayMinutes";
			this.delayMinutes	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}		
		
		try {
			param = "DelayStatus";
			this.delayStatus	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}		
		
		try {
			param = "DelayMinutes";
			this.delayMinutes	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}	
		
		try {
			param = "UpdateTime";
			this.updateTime	=	jsonObject.getLong( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}				
	}
	
	public int getInfoId() {
		return infoId;
	}
	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}
	
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getTrafficType() {
		return trafficType;
	}
	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}
	public String getNumber() {
		return number;
	}
	public void setDelayMinutes(int delayMinutes) {
		this.delayMinutes = delayMinutes;
	}
	public void setArriveTime(long arriveTime) {
		this.arriveTime = arriveTime;
	}
	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}
	public String getOriginCity() {
		return originCity;
	}
	public void setDelayStatus(int delayStatus) {
		this.delayStatus = delayStatus;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}
	
	public String getTerminalCity() {
		return terminalCity;
	}

	public String getArriveCity() {
		return arriveCity;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getArriveTime() {
		return arriveTime;
	}

	public int getDelayMinutes() {
		return delayMinutes;
	}

	public int getDelayStatus() {
		return delayStatus;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
