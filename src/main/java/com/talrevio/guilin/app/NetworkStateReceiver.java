/*
 * Logs, for each broadcast it receives, whether NetworkState reports a connection; it ignores the
 * intent's contents and changes no state.
 */
package com.talrevio.guilin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.NetworkState;

/**
 * Receives the network connectivity changes and logs whether the device is connected.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogger.debug("NetworkStateReceiver connected:" + new NetworkState(context).isConnected());
	}
}
