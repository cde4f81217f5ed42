/*
 * Application subclass that, on start, exposes itself statically, opens the shared database helper
 * and initialises the Baidu map manager; on terminate it destroys the map manager and unregisters
 * the network receiver if one is set.
 */
package com.talrevio.guilin.app;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.talrevio.guilin.data.DatabaseHelper;

public class App extends Application {
	static App instance = null;		
	
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	
	private NetworkStateReceiver networkReceiver = null;	
	
	public BMapManager mapManager = null;
	public String mapKey = "YOUR_BAIDU_MAP_KEY";
	public boolean mapKeyValid = true;//default valid
		
	@Override
	public void onCreate() {
		// Set before map init because MapKeyErrorListener reads App.instance when it reports a key
		// problem.
		instance = this;
			
		DatabaseHelper.getInstance(this).open();		
		
		if (mapManager == null){
			mapManager = new BMapManager(this);			
		}
				
		mapManager.init(mapKey,new MapKeyErrorListener());
		
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		
		if (networkReceiver!=null){
			unregisterReceiver(networkReceiver);
		}
		super.onTerminate();
	}
}
