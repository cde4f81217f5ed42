/*
 * Runs on PushMessageReceiveService's background looper, turning each queued gexin_payload_data
 * JSON into a notification through the data-layer AppService.
 */
package com.talrevio.guilin.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.AppLogger;

import org.json.JSONObject;

final class PushMessageHandler extends Handler {
	final PushMessageReceiveService service;	

	public PushMessageHandler(PushMessageReceiveService appService, Looper looper) {
		super(looper);
		this.service = appService;
	}

	@Override
	public void handleMessage(Message msg) {
		
		synchronized(this){
			try {
				AppLogger.debug("PushMessageReceiveService handleMessage");
				
				Bundle bundle = msg.getData();
				if(bundle != null){
					String payload_json_data = bundle.getString("gexin_payload_data");
					try{
						// The payload needs string fields action_id, title and content; if any is
						// missing or the JSON does not parse, the exception is printed and no
						// notification is posted.
						JSONObject json = new JSONObject(payload_json_data);
						
						String action_id = json.getString("action_id");
						String title = json.getString("title");
						String content = json.getString("content");
						
						AppService.getInstance(service.context).pushNotification(title, content, payload_json_data);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				AppLogger.debug("PushMessageReceiverService handlerMessage error:" + ex.getMessage());			
				ex.printStackTrace();
			}
		}

		// Runs even after errors or a missing bundle; stopSelf(startId) stops the service only
		// when no later start has arrived.
		service.stopSelf(msg.arg1);
	}
}
