/*
 * Handles one broadcast action by checking whether the process named by BitmapUtils.getProcessName
 * is running: if not, it stops Baidu locating and calls scheduleCheckAlarm(1) on the data-layer
 * AppService; if so, it calls scheduleCheckAlarm(0) and starts background syncs.
 */
package com.talrevio.guilin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.data.FriendLocationManager;
import com.talrevio.guilin.data.BaiduLocationManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.BitmapUtils;

public class CheckAppBaiduLocStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogger.debug("CheckAppBaiduLocStateReceiver onReceive...");		
		
		// Any other action is ignored; a null action throws here, before the try.
		if(intent.getAction().equals("dorsabex_guilin_action_check_app_baidu_loc_state")){
			try{
				if(!BitmapUtils.isProcessRunning(context, BitmapUtils.getProcessName(context))){				
					BaiduLocationManager.getInstance(context).stopLocating();
					AppService.getInstance(context).scheduleCheckAlarm(1);
				}else{
					AppService.getInstance(context).scheduleCheckAlarm(0);
					// While the app runs, each check also asks for locations that friends have sent and for
					// discounts of the classes the user is reminded of.
					final Context appContext = context.getApplicationContext();
					new Thread() {
						public void run() {
							try {
								FriendLocationManager.getInstance(appContext).syncFriendLocationNotifications();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							try {
								DiscountManager.getInstance(appContext).pushDiscountNotifications();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}.start();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}	
}
