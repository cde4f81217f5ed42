/*
 * Turns JSON objects with the keys TicketTypeName, TicketLeft and Prices into instances; the
 * Prices array is handed to SeatInfo.fromArray. fromResponse pulls the Data array from a reply,
 * and fromJsonArray builds each element through parseFields, which tolerates missing keys field by
 * field. TrainInfo also calls fromJsonArray for its nested TicketTypes array.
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

public class TicketType {
	
	private String ticketTypeName;
	private int ticketLeft;
	/**
	 * Holds whatever SeatInfo.fromArray returned, or null when Prices could not be read.
	 */
	private List prices;

	public TicketType() {
		super();
	}
	
	public TicketType( JsonResponse apiResponseJson ) throws CodedException {
		super();
		JSONObject jsonObject = apiResponseJson.getJsonObject();
		this.parseFields( jsonObject );
	}	
	
	public TicketType( String ticketTypeName, int ticketLeft, List prices ) {
		super();
		this.ticketTypeName = ticketTypeName;
		this.ticketLeft = ticketLeft;
		this.prices = prices;
	}

	public TicketType( JSONObject jsonObject ) throws CodedException {
		super();
		this.parseFields( jsonObject );
	}
	
	/**
	 * Only JSONException is caught here, raised when Data is absent or not an array. It is printed
	 * and wrapped, while a CodedException from fromJsonArray passes through unchanged.
	 */
	public static List fromResponse ( JsonResponse apiResponse ) throws CodedException {
		JSONObject jsonObject = apiResponse.getJsonObject(); 
		try {
			return TicketType.fromJsonArray( jsonObject.getJSONArray( "Data" ) ); 
		} catch ( JSONException e ) {
			e.printStackTrace();
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Returns instances in array order. An element that is not an object aborts the whole list
	 * with a CodedException.
	 */
	public static List fromJsonArray( JSONArray jsonArray ) throws CodedException {
		try {
			List models = new ArrayList();
			for ( int i = 0; i < jsonArray.length(); i++ ) {
				TicketType modelItem = new TicketType( jsonArray.getJSONObject( i ) );
				models.add( modelItem );
			}
			return models;
		} catch ( JSONException e ) {
			e.printStackTrace();
			throw new CodedException( e );
		} 
	}
	
	/**
	 * Each key sits in its own try block. A missing key is printed and logged and leaves its field
	 * at the default (null name, 0 for ticketLeft, null prices) while the remaining keys are still
	 * read. Only JSONException is caught, so any other exception thrown while building prices
	 * leaves this method.
	 */
	private void parseFields( JSONObject jsonObject ) throws CodedException {
		String param	=	"";

		try {
			param = "TicketTypeName";
			this.ticketTypeName	=	jsonObject.getString( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "TicketLeft";
			this.ticketLeft	=	jsonObject.getInt( param );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}
		
		try {
			param = "Prices";
			this.prices	=	SeatInfo.fromArray( jsonObject.getJSONArray( param ) );
		} catch ( JSONException e ) {
			e.printStackTrace();
			AppLogger.error( e.getMessage() + ":" + jsonObject.toString() );
		}			
	}

	public String getTicketTypeName() {
		return ticketTypeName;
	}

	public void setPrices(List prices) {
		this.prices = prices;
	}

	public void setTicketTypeName(String ticketTypeName) {
		this.ticketTypeName = ticketTypeName;
	}

	public void setTicketLeft(int ticketLeft) {
		this.ticketLeft = ticketLeft;
	}

	public int getTicketLeft() {
		return ticketLeft;
	}

	public List getPrices() {
		return prices;
	}


}
