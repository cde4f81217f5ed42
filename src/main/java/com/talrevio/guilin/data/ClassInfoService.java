/*
 * Wraps two GuilinApi comment calls: fetching one page of a product's comments for a module, and
 * posting a new comment. Both turn an unsuccessful response into a CodedException, and the single
 * instance is created on the first getInstance call.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Comment;
import com.talrevio.guilin.utility.CodedException;

public class ClassInfoService {
	private GuilinApi client;
	private Context context; 
	private static ClassInfoService instance = null;
	
	private ClassInfoService(Context context) {
		client = new GuilinApi();
		this.context = context;
	}
	
	public static ClassInfoService getInstance(Context context) {
		if (instance == null) {
			instance = new ClassInfoService(context);
		}
		
		return instance;
	}
	
	/**
	 * The response total is returned through total[0], so callers pass an array with at least one
	 * slot; it is written only after the page parsed.
	 */
	public List fetchClasses(String productId, String moduleId, String page, String pageSize, int[] total) throws CodedException {
		List commentList = new ArrayList();

		try {
			ApiResponse response = client.getCommentList(productId, moduleId, page, pageSize);
			if (!response.isSuccess()) {
				throw new CodedException(response.getErrorCode(), response.getErrorMsg());
			}
			
			commentList = Comment.parseList((JSONArray) response.getData());
			total[0] = response.getTotal();
		} catch (Exception e) {
			throw new CodedException(e.getMessage());
		}		
		
		return commentList;
	}
	
	/**
	 * Returns true on success and never false, since every failure is thrown.
	 */
	public boolean addClass(String moduleId, String content, String userId, String token, String isCalling, String avgCost) throws CodedException {	
		try {
			ApiResponse response = client.postComment(moduleId, content, userId, token, isCalling, avgCost);
			if (!response.isSuccess()) {
				throw new CodedException(response.getErrorCode(), response.getErrorMsg());
			}
			
		} catch (Exception e) {
			throw new CodedException(e.getMessage());
		}		
		
		return true;
	}

}
