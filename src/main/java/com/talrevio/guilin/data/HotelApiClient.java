package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.utility.CodedException;

import org.json.JSONArray;

public class HotelApiClient {
	
	private com.talrevio.guilin.api.GuilinApi requestClient = null;
	private static HotelApiClient sInstance = null;	
	private Context context = null;
	
	private HotelApiClient(Context _context) {
		requestClient = new com.talrevio.guilin.api.GuilinApi();
		context = _context;
	}

	public static HotelApiClient getInstance(Context _context) {

        if (sInstance == null)
            sInstance = new HotelApiClient(_context);
        
       return sInstance;
    }
	
	/**
	 * The response data is cast to JSONArray, so any other data type throws ClassCastException.
	 */
	public JSONArray fetchByType(int prodType) 
			throws CodedException {
		
		String userId = UserAccountManager.getInstance(context).getUserId();
		ApiResponse resp = requestClient.getMoviePlan(
				String.valueOf(prodType),
				userId
			);
		
		if (resp.isSuccess()) {
			return (JSONArray)resp.getData();
		}else{
			// On failure, the server's error code and message are carried to the caller.
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
	
	public JSONArray fetchByUrl(String url) 
			throws CodedException {
		
		ApiResponse resp = requestClient.getMovieHallSeats(url);
		
		if (resp.isSuccess()) {
			return (JSONArray)resp.getData();
		}else{
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
	
	/**
	 * This never returns false. It returns true on success and throws on any failure. The user id
	 * is read at call time.
	 */
	public boolean submitForm(String gubean, String name, String sex, String scheduleID, String seatString,
			String default2, String default3, String type, String prodType) 
			throws CodedException {
		
		String userId = UserAccountManager.getInstance(context).getUserId();
		ApiResponse resp = requestClient.postMovieTicketOrder(gubean, userId, name, sex, scheduleID, seatString,
				default2, default3, type, prodType);
		
		if (resp.isSuccess()) {
			return true;
		}else{
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
}
