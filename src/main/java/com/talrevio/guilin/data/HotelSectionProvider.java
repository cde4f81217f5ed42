/*
 * A singleton with one call: it asks GuilinApi for the city's hotel sections, throws
 * CodedException with the server's error message when the reply fails, and parses the data array
 * into Section objects.
 */
package com.talrevio.guilin.data;

import java.util.List;

import org.json.JSONArray;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Section;
import com.talrevio.guilin.utility.CodedException;

/**
 * The hotel areas (sections) of a city, for the hotel list's area filter.
 */
public class HotelSectionProvider {
	private static HotelSectionProvider instance = null;

	private GuilinApi client = new GuilinApi();
	private Context context;

	private HotelSectionProvider(Context context) {
		this.context = context;
	}

	public static HotelSectionProvider getInstance(Context context) {
		if (instance == null) {
			instance = new HotelSectionProvider(context);
		}
		return instance;
	}

	/**
	 * The sections (Section) of the city. A failed reply throws with the server message.
	 */
	public List getSections(String cityId) throws CodedException {
		ApiResponse rsp = client.getHotelSection(cityId);
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		// A success reply whose data is not a JSONArray throws ClassCastException rather than
		// CodedException.
		return Section.parseArray((JSONArray) rsp.getData());
	}
}
