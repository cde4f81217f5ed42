/*
 * Started service that hands each start request, with the intent's extras such as client_id from
 * GexinSdkMsgReceiver, to a ClientIdHandler on its own background HandlerThread, so requests are
 * processed one at a time off the main thread. The start ID travels in arg1, and the looper is
 * quit when the service is destroyed.
 */
package com.talrevio.guilin.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.talrevio.guilin.utility.AppLogger;

public class UpdateGexinClientIDService extends Service {
	private Looper looper;
	
	private ClientIdHandler handler;
	
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		AppLogger.debug("UpdateGexinClientIDService onBind");
		
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		AppLogger.debug("UpdateGexinClientIDService onCreate");

		HandlerThread thread = new HandlerThread("UpdateGexinClientIDServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		this.looper = thread.getLooper();
		this.handler = new ClientIdHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		AppLogger.debug("UpdateGexinClientIDService onDestroy");
		looper.quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.debug("UpdateGexinClientIDService onStartCommand");

		Message msg = handler.obtainMessage();
		msg.arg1 = startId;

		// a sticky restart delivers a null intent
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if (bundle != null)
			msg.setData(bundle);

		handler.sendMessage(msg);
		// START_STICKY lets the system recreate the service after killing it and call
		// onStartCommand again.
		return Service.START_STICKY;
	}
}
