/*
 * Stand-in for the Baidu location SDK client com.baidu.location.LocationClient (no registry serves the SDK).
 * No device is asked: the one fix it reports is read from the system properties
 * baidu.location.latitude and baidu.location.longitude (default Guilin, 25.27 / 110.29) and handed
 * as a network result (type 161) to the registered listeners on the main looper, once when the
 * client is started and once for each requestLocation while it runs.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final int NETWORK_LOCATION_RESULT = 161;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		reportFix();
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) reportFix();
	}

	public void stop() {
		started = false;
	}

	private void reportFix() {
		handler.post(new Runnable() {
			public void run() {
				// A client stopped before the fix arrives reports nothing, as the SDK does.
				if (!started) return;
				BDLocation location = new BDLocation(NETWORK_LOCATION_RESULT,
						Double.parseDouble(System.getProperty("baidu.location.latitude", "25.27")),
						Double.parseDouble(System.getProperty("baidu.location.longitude", "110.29")));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
