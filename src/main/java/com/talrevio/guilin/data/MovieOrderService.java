/*
 * Wraps the movie ticket calls of GuilinApi: the show plans of an info, the seats of one plan's
 * hall, and posting a seat order. Each method makes one request and either returns the reply data
 * or throws CodedException with the server's error code and message. Plans and orders send the
 * user id that UserAccountManager holds when the method runs, not one kept by this class.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.utility.CodedException;

import org.json.JSONArray;

public class MovieOrderService {
	
	/**
	 * Created once in the constructor and reused for every call of the singleton.
	 */
	private com.talrevio.guilin.api.GuilinApi requestClient = null;
	private static MovieOrderService sInstance = null;	
	private Context context = null;
	
	private MovieOrderService(Context _context) {
		requestClient = new com.talrevio.guilin.api.GuilinApi();
		context = _context;
	}

	public static MovieOrderService getInstance(Context _context) {

        if (sInstance == null)
            sInstance = new MovieOrderService(_context);
        
       return sInstance;
    }
	
	/**
	 * The response data is cast to JSONArray, so any other data type throws ClassCastException.
	 */
	public JSONArray fetchMoviePlans(int infoId) 
			throws CodedException {
		
		String userId = UserAccountManager.getInstance(context).getUserId();
		ApiResponse resp = requestClient.getMoviePlan(
				String.valueOf(infoId),
				userId
			);
		
		if (resp.isSuccess()) {
			return (JSONArray)resp.getData();
		}else{
			// On failure, the server's error code and message are carried to the caller.
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
	
	public JSONArray fetchHallSeats(String planId) 
			throws CodedException {
		
		// Unlike the other two calls, this one sends no user id, only the plan id.
		ApiResponse resp = requestClient.getMovieHallSeats(planId);
		
		if (resp.isSuccess()) {
			// Same cast as in fetchMoviePlans: data of any other type throws ClassCastException.
			return (JSONArray)resp.getData();
		}else{
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
	
	/**
	 * This never returns false. It returns true on success and throws on any failure. The user id
	 * is read at call time.
	 */
	public boolean submitMovieOrder(String infoId, String phone, String userName, String dayIndex, String movieId,
			String planId, String seats, String autoAdjust, String remark) 
			throws CodedException {
		
		String userId = UserAccountManager.getInstance(context).getUserId();
		ApiResponse resp = requestClient.postMovieTicketOrder(infoId, userId, phone, userName, dayIndex, movieId,
				planId, seats, autoAdjust, remark);
		
		if (resp.isSuccess()) {
			return true;
		}else{
			throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
		}
	}
}
