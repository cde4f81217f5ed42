/*
 * Broadcast receiver that, on every broadcast it gets, whatever the action, registers
 * App.WX_APP_ID with the WeChat API.
 */
package com.talrevio.guilin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppWXRegister extends BroadcastReceiver {
	@Override  
    public void onReceive(Context context, Intent intent) {  
		// 将该app注册到微信        
        WXAPIFactory.createWXAPI(context, null).registerApp(App.WX_APP_ID);
    }  
}
