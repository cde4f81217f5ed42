/*
 * Receives location fixes for the info map, stores the user's coordinates on the activity and pans
 * the shared static map view to them.
 */
package com.talrevio.guilin.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.talrevio.guilin.utility.AppLogger;

class InfoMapLocationListener implements LocationListener {

    final InfoMapActivity activity;

    InfoMapLocationListener(InfoMapActivity activity) {
        this.activity = activity;
    }

	public void onLocationChanged(Location location) {
		AppLogger.debug("InfoMapActivity onLocationChanged");
		if (location != null) {
			// GeoPoint takes microdegrees, so degrees are multiplied by 1e6 and truncated; a
			// latitude of 25.27 becomes 25270000.
			GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
			activity.userLongitude = location.getLongitude();
			activity.userLatitude = location.getLatitude();
			InfoMapActivity.mapView.getController().animateTo(pt);
		}
	}
}
