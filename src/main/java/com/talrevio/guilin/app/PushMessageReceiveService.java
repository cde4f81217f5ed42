/*
 * Started service that queues each start request as a message for PushMessageHandler on its own
 * background HandlerThread, so payloads are handled one at a time off the main thread. The message
 * carries the intent's extras and the start ID, which the handler passes to stopSelf; the looper
 * is quit in onDestroy.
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

public class PushMessageReceiveService extends Service {
	private Looper looper;
	
	private PushMessageHandler handler;
	
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		AppLogger.debug("PushMessageReceiverService onBind");
		
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		AppLogger.debug("PushMessageReceiverService onCreate");

		HandlerThread thread = new HandlerThread("PushMessageReceiverServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		this.looper = thread.getLooper();
		this.handler = new PushMessageHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		AppLogger.debug("PushMessageReceiverService onDestroy");
		looper.quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.debug("PushMessageReceiverService onStartCommand");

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
