/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): MKSearch, the
 * map search service. There is no map data behind it: a reverse geocode answers its listener on
 * the main looper, without error, with an address made of the point's own coordinates
 * ("25.270000,110.290000" as address text and street; no district or street number).
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		final MKSearchListener target = listener;
		handler.post(new Runnable() {
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.strAddr = String.format(Locale.US, "%.6f,%.6f",
						point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
				info.addressComponents.street = info.strAddr;
				target.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}
}
