/*
 * Dispatches Gexin SDK broadcasts by the integer "action" extra: payload data goes to
 * PushMessageReceiveService, a client ID goes to UpdateGexinClientIDService, code 10004 logs the
 * cell extra, and other codes do nothing.
 */
package com.talrevio.guilin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.utility.AppLogger;

/**
 * 
 * @desc 个推SDK的广播接收者，处理相关事件
 *
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The intent must carry extras: a null bundle throws on the first getInt.
		Bundle bundle = intent.getExtras();
		AppLogger.debug("Gexin SDK onReceive() action=" + bundle.getInt("action"));

		switch(bundle.getInt("action")){
		case 10001:
			// 获取透传(payload)数据 
			byte[] payload = bundle.getByteArray("payload");			
			if(payload != null){
				// Bytes are decoded with the platform default charset and forwarded as the
				// gexin_payload_data extra; a null payload starts nothing.
				String data = new String(payload);
				AppLogger.debug("Gexin SDK  Got Payload:" + data);
				
				Intent service = new Intent(context, PushMessageReceiveService.class);
				service.putExtra("gexin_payload_data", data);
				context.startService(service);
			}
			
			break;
			
		case 10002:
			// 获取ClientID(CID)
			
			String cid = bundle.getString("clientid");
			AppLogger.debug("Gexin SDK  Got cid:" + cid);
			
			Intent service = new Intent(context, UpdateGexinClientIDService.class);
			service.putExtra("client_id", cid);
			context.startService(service);
			
			break;
			
		case 10006:
			// These fields are read and discarded; this case has no effect.
			bundle.getString("appid");
			bundle.getString("taskid");
			bundle.getString("actionid");
			bundle.getString("result");
			bundle.getLong("timestamp");
			
			break;
			
		case 10004:
			String cell = bundle.getString("cell");
			AppLogger.debug("Gexin SDK  BIND_CELL_STATUS:" + cell);			
			
			break;
			
		default:
			break;
		}
	}
}
