/*
 * Wraps two GuilinApi calls for a user's questions: reading one page of them as FaqItem objects,
 * and posting a new one. An unsuccessful response becomes a CodedException carrying the server's
 * code and message.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.FaqItem;
import com.talrevio.guilin.utility.CodedException;

public class RecordService {
	private GuilinApi client;
	private Context context; 
	private static RecordService instance = null;
	
	private RecordService(Context context) {
		client = new GuilinApi();
		this.context = context;
	}
	
	public static RecordService getInstance(Context context) {
		if (instance == null) {
			instance = new RecordService(context);
		}
		
		return instance;
	}
	
	/**
	 * total[0] receives the response total, so the caller must pass an array with at least one
	 * slot; it is left untouched on failure.
	 */
	public List<FaqItem> fetchRecords(String userId, String token, String page, int[] total) throws CodedException {
		List<FaqItem> recordList = new ArrayList<FaqItem>();

		try {
			ApiResponse response = client.getMyAskList(userId, token, page);
			if (!response.isSuccess()) {
				throw new CodedException(response.getErrorCode(), response.getErrorMsg());
			}			
			
			recordList = FaqItem.fromJsonArray((JSONArray) response.getData());
			total[0] = response.getTotal();
		} catch (CodedException e) {
			throw e;
		} catch (Exception e) {
			throw new CodedException(e.getMessage());
		}		
		
		return recordList;
	}

	/**
	 * Returns true on success; every failure is thrown rather than returned as false.
	 */
	public boolean updateRecord(String userId, String content) throws CodedException {
		boolean result = false;

		try {
			ApiResponse response = client.postAsk(userId, content);
			if (!response.isSuccess()) {
				throw new CodedException(response.getErrorCode(), response.getErrorMsg());
			}
			result = true;
			
		} catch (CodedException e) {
			throw e;
		} catch (Exception e) {
			throw new CodedException(e.getMessage());
		}		
		
		return result;
	}
}
