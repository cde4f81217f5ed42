/*
 * Fetches news, comments, home data and photo uploads through GuilinApi and turns each ApiResponse
 * into model lists or raw JSON. Every network method follows one pattern: call the API, return
 * true or the parsed data on success, throw a CodedException with the response's code and message
 * on failure, and let the catch rewrap any exception, that one included, as a CodedException built
 * from its message. Some fetches also store the raw JSON in SysConfigManager, and the Cached
 * methods read those entries first, going to the server when the stored copy cannot be used or,
 * for type-and-info data, is over two hours old.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.NewsImageText;
import com.talrevio.guilin.model.NewsItem;
import com.talrevio.guilin.model.NewsSummary;
import com.talrevio.guilin.model.NewsType;
import com.talrevio.guilin.model.UserComment;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.Base64Encoder;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsRepository {
	
	private com.talrevio.guilin.api.GuilinApi requestClient = null;
	private static NewsRepository sInstance = null;	
	private Context context = null;
	
	private NewsRepository(Context _context) {
		requestClient = new com.talrevio.guilin.api.GuilinApi();
		context = _context;
	}

	/**
	 * Lazily creates the single instance; only the first caller's Context is kept, and it serves
	 * resources, configuration storage and account lookups.
	 */
	public static NewsRepository getInstance(Context _context) {

        if (sInstance == null)
            sInstance = new NewsRepository(_context);
        
       return sInstance;
    }
	
	public NewsItem getNewsInfo(int id) 
			throws CodedException {
		
		NewsItem newsItem= new NewsItem();
		
		try{
			ApiResponse resp = requestClient.getNewsDetail(id);
			
			if (resp.isSuccess()) {
				newsItem = new NewsItem((JSONObject)resp.getData());
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return newsItem;
	}
	
	/**
	 * Besides parsing, stores the raw array under news_type_list, which getNewsTypesCached reads
	 * back.
	 */
	public List getNewsTypes() 
			throws CodedException {
		
		List newsTypes = new ArrayList();
		
		try{
			ApiResponse resp = requestClient.getNewsTypeList();
	
			if (resp.isSuccess()) {
				newsTypes = NewsType.parseList((JSONArray)resp.getData());
				
				SysConfigManager.getInstance(context).saveSysConfig("news_type_list", ((JSONArray)resp.getData()).toString());
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return newsTypes;
	}
	
	public List getNewsList(int typeId, int pageIndex, int pageSize) 
			throws CodedException {
		
		List newsList = new ArrayList();
		
		try{
			ApiResponse resp = requestClient.getNewsImagesText(typeId, pageIndex, pageSize);
	
			if (resp.isSuccess()) {
				newsList = NewsImageText.parseList((JSONArray)resp.getData());
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return newsList;
	}
	
	/**
	 * The total count from the response is written into total[0], so callers pass an array of at
	 * least one element and read the count there after the call.
	 */
	public List fetchNewsPage(int typeId, int pageIndex, int pageSize, int[] total) 
			throws CodedException {
		
		List returns = new ArrayList();
		
		try{
			ApiResponse resp = requestClient.getNewsList(typeId, pageIndex, pageSize);
	
			if (resp.isSuccess()) {
				returns =  NewsSummary.parseList((JSONArray)resp.getData());
				
				total[0] = resp.getTotal();
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return returns;
	}
	
	/**
	 * Sends the screen's pixel width and height with the request; on success stores the array and
	 * the current time in milliseconds, the timestamp that getNewsTypeAndInfoCached compares
	 * against.
	 */
	public JSONArray fetchNewsTypeAndInfo(int numOfType, int numOfInfo)throws CodedException {

		JSONArray result = null;
		
		try{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			
			ApiResponse resp = requestClient.getNewsTypeAndList(numOfType, numOfInfo, dm.widthPixels, dm.heightPixels);
	
			if (resp.isSuccess()) {
				result = (JSONArray)resp.getData();
				
				SysConfigManager.getInstance(context).saveSysConfig("news_type_and_info_list", result.toString());
	
				SysConfigManager.getInstance(context).saveSysConfig(
						"DATA_UPDATE_TIME_CONFIG_KEY_NEWS_TYPE_AND_INFO_LIST", 
						String.valueOf(System.currentTimeMillis()));
				
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Returns true on success and never false; a failed response or any error surfaces as a
	 * CodedException.
	 */
	public boolean postRecord(String comment, int infoId, String accountToken)throws CodedException {
		
		try{
			ApiResponse resp = requestClient.postNewsComment(comment, infoId, accountToken);
	
			if (resp.isSuccess()) {
				return true;
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
	}
	
	/**
	 * A null photo sends an empty photo string; otherwise the bitmap is shrunk, compressed and
	 * Base64-encoded before the request.
	 */
	public boolean uploadPhoto(String accountToken, String none, Bitmap photo, boolean hasGPS,
			String description, double latitude, double longtitude)throws CodedException {
		
		String userId = UserAccountManager.getInstance(context).getUserId();
		
		try{
			String photoStr = "";
			if(photo != null){
				Base64Encoder b64Encoder = new Base64Encoder();
				
				int width = photo.getWidth();
				int height = photo.getHeight();
				
				// scale down to at most 480x800 before upload
				int resizeWidth = 480;
				int resizeHeight = 800;
				
				boolean resize = false;
				Bitmap resizedBitmap = photo;
				
				// Width and height are capped independently, so 1000x600 becomes 480x600 and
				// 400x900 becomes 400x800; a bitmap within both limits is sent unscaled.
				if(width > resizeWidth){
					resize = true;
				}else{
					resizeWidth = width;
				}
				
				if(height > resizeHeight){
					resize = true;
				}else{
					resizeHeight = height;
				}
				
				if(resize){
					resizedBitmap = Bitmap.createScaledBitmap(photo, resizeWidth, resizeHeight, false);
				}
				
				byte[] bitmapdata = BitmapUtils.compressToBytes(resizedBitmap);
				photoStr = b64Encoder.encode(bitmapdata);	
				
				AppLogger.debug(photoStr);
			}
			
			ApiResponse resp = requestClient.postNewsContribute(userId, accountToken, none, photoStr, hasGPS,
					description, 1, latitude, longtitude);
	
			if (resp.isSuccess()) {
				return true;
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
	}
	
	/**
	 * Uses the stored type list when it parses to a non-empty list; an empty value, a parse error
	 * or an empty list falls through to getNewsTypes, which refreshes the cache.
	 */
	public List getNewsTypesCached() 
			throws CodedException {
		
		List newsTypes = new ArrayList();
		
		String jStr = SysConfigManager.getInstance(context).getSysConfigValue("news_type_list");
		
		if(jStr.length() > 0){
			try{
				newsTypes = NewsType.parseList(new JSONArray(jStr));
			}catch(Exception e){}
		}
		
		if(newsTypes == null || newsTypes.size() == 0){
			return getNewsTypes();
		}else{
			return newsTypes;
		}
	}
	
	/**
	 * Like fetchNewsPage, fills total[0] with the count from the response, so the array needs at
	 * least one element.
	 */
	public List fetchSecondaryList(int type_id, int service_id, int page_index, int[] total) 
			throws CodedException {
		
		List returns = new ArrayList();
		
		try{
			ApiResponse resp = requestClient.getNewsCommentList(type_id, service_id, page_index);
	
			if (resp.isSuccess()) {
				returns =  UserComment.parseList((JSONArray)resp.getData());
				
				total[0] = resp.getTotal();
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
		
		return returns;
	}
	
	public JSONArray getNewsTypeAndInfoCached(int numOfType, int numOfInfo) 
			throws CodedException {
		
		JSONArray result = null;
		
		long si_update_time = NumberParser.parseLong(SysConfigManager.getInstance(context).
				getSysConfigValue("DATA_UPDATE_TIME_CONFIG_KEY_NEWS_TYPE_AND_INFO_LIST"));
		
		// refresh from the server at most every two hours
		if((System.currentTimeMillis() - si_update_time) > 7200000L && 
				BitmapUtils.isNetworkAvailable(context)){
			// Errors here are only printed, leaving result null so the stored copy is tried next.
			try{
				result = fetchNewsTypeAndInfo(numOfType, numOfInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// Reached when no refresh was attempted or it failed; a stored copy is used even when
		// older than two hours.
		if(result == null){
			String jStr = SysConfigManager.getInstance(context).getSysConfigValue("news_type_and_info_list");
			
			if(jStr.length() > 0){
				try{
					result = new JSONArray(jStr);
				}catch(Exception e){}
			}
		}

		// With nothing usable stored, a final server call is made without catching, so its
		// CodedException reaches the caller.
		if(result == null || result.length() == 0){
			return fetchNewsTypeAndInfo(numOfType, numOfInfo);
		}else{
			return result;
		}
	}
	
	/**
	 * Requests home data for the city id from AppService and stores the array under home_info_data
	 * for getCachedHomeInfo.
	 */
	public JSONArray fetchHomeInfo() 
			throws CodedException {
		
		String sectionId = AppService.getInstance(context).getCityId();
		
		try{
			ApiResponse resp = requestClient.getHomeInfoList(sectionId);
	
			if (resp.isSuccess()) {
				JSONArray result = (JSONArray)resp.getData();
				
				SysConfigManager.getInstance(context).saveSysConfig("home_info_data", result.toString());
				
				return result;
			}else{
				throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage());
		}
	}
	
	/**
	 * Has no expiry: any stored array that parses is returned, including an empty one, and the
	 * server is called only when nothing parses.
	 */
	public JSONArray getCachedHomeInfo() 
			throws CodedException {
		
		JSONArray result = null;
		
		String jStr = SysConfigManager.getInstance(context).getSysConfigValue("home_info_data");
		
		if(jStr.length() > 0){
			try{
				result = new JSONArray(jStr);
			}catch(Exception e){}
		}

		if(result == null){
			return fetchHomeInfo();
		}else{
			return result;
		}
	}
}
