/*
 * Map position picker built on MyLocActivity that can center on passed coordinates and returns the
 * map center when confirmed.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.talrevio.nanning.R;

/**
 * Picks a shop's position on the map: MyLocActivity's screen, started at the gps_jd/gps_wd given
 * (when both are set), whose command button returns the map centre as gps_jd (longitude) and
 * gps_wd (latitude) with result code 2 instead of sending it.
 */
public class GetInfoLocActivity extends MyLocActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("获取位置");
		((Button) findViewById(R.id.btn_cmd)).setText("确定");

		Bundle bundle = getIntent().getExtras();
		// Missing extras read as 0, so the map is recentered only when both values are non-zero.
		// For example, gps_wd 25.27 and gps_jd 110.29 become GeoPoint(25270000, 110290000), and
		// digits beyond six decimals are cut off.
		if (bundle != null && bundle.getDouble("gps_jd") != 0 && bundle.getDouble("gps_wd") != 0) {
			// GeoPoint takes microdegrees, latitude first.
			mapView.getController().setCenter(new GeoPoint(
					(int) (bundle.getDouble("gps_wd") * 1E6),
					(int) (bundle.getDouble("gps_jd") * 1E6)));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cmd) {
			GeoPoint point = mapView.getMapCenter();
			Intent data = new Intent();
			// Converts back from microdegrees, e.g. 110290000 becomes 110.29.
			data.putExtra("gps_jd", (double) point.getLongitudeE6() / 1E6);
			data.putExtra("gps_wd", (double) point.getLatitudeE6() / 1E6);
			// Result code 2, not RESULT_OK, so the caller must compare against 2.
			setResult(2, data);
			finish();
		} else {
			// Every other button keeps MyLocActivity's handling.
			super.onClick(v);
		}
	}
}
