/*
 * Fetches the ad image list for the current city and user from GuilinApi and starts image
 * downloads for it. loadList returns the parsed items when the device is connected and the fetch
 * succeeds, and an empty list otherwise. preloadIcons fetches without checking connectivity and
 * hands each image URL to AsyncImageLoader with a callback that ignores the result.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.AdModuleItem;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Counter;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;

public class IconLoader {
	private GuilinApi client;
	private Context context; 
	private AsyncImageLoader downloader;
	private static IconLoader instance = null;
	
	private IconLoader(Context context) {
		client = new GuilinApi();
		this.context = context;
		downloader = new AsyncImageLoader();
	}
	
	public static IconLoader getInstance(Context context) {
		if (instance == null) {
			instance = new IconLoader(context);
		}
		
		return instance;
	}
	
	/**
	 * City id and user id come from AppService and UserAccountManager; an unsuccessful response
	 * throws CodedException.
	 */
	private List fetchFromServer() throws CodedException {
		List adModuleItems = new ArrayList();
		String cityId = AppService.getInstance(this.context).getCityId();
		String userId = UserAccountManager.getInstance(context).getUserId();  
		ApiResponse response = client.getAdImages(cityId, userId, Counter.getCounterA(), Counter.getCounterB());
		if (!response.isSuccess()) {
			throw new CodedException(response.getErrorCode(), response.getErrorMsg());
		}
		
		adModuleItems = AdModuleItem.parseList((JSONArray) response.getData());
		return adModuleItems;
	}
	
	public List loadList() {
		List result = new ArrayList();
		NetworkState netState = new NetworkState(context);
		List adModuleItems = new ArrayList();
		if (netState.isConnected()) {
			try {
				adModuleItems = this.fetchFromServer();
			} catch (Exception e) {
				e.printStackTrace();
			}				
		}

		if (adModuleItems.size() > 0) {
			result = adModuleItems;
		}
		
		return result;
	}
	
	public void preloadIcons() {
	    List adModuleItems = new ArrayList();
		try {
			// getInstance returns this same object, since the private constructor is only reached
			// through getInstance.
			adModuleItems = IconLoader.getInstance(context).fetchFromServer();
		    int i, count = adModuleItems.size();
		    if (count > 0) {
		    	for (i = 0; i < count; ++i) {
		    		// NoOpImageCallback discards the loaded drawable, so this loop only starts the
		    		// downloads.
		    		downloader.getDrawable(((AdModuleItem)adModuleItems.get(i)).getImgUrl(), new NoOpImageCallback(this));
		    	}
		    }

		} catch (CodedException e) {
			e.printStackTrace();
		}
	}
}
