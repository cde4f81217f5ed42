/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): MyLocationOverlay.
 * Without a map engine it tracks no position and draws nothing; switching the location and compass
 * on and off is accepted.
 */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}

	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}
}
