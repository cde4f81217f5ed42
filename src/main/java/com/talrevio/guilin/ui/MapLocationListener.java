/*
 * Location listener for the template 05 activity that stores each non-null fix's coordinates on
 * the activity and pans the shared static map view to that point.
 */
package com.talrevio.guilin.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

class MapLocationListener implements LocationListener {
	
	final InfoDetailTemplate_05_Activity	activity;

	MapLocationListener(InfoDetailTemplate_05_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// GeoPoint takes microdegrees, so latitude 25.5 becomes 25500000.
			GeoPoint p = new GeoPoint(
					(int) (location.getLatitude() * 1E6), (int) (location
							.getLongitude() * 1E6));

			activity.longitude = location.getLongitude();
			activity.latitude = location.getLatitude();

			InfoDetailTemplate_05_Activity.mapView.getController().animateTo(p);
		}
	}
}
