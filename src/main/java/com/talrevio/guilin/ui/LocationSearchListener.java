/*
 * Receives the map SDK's reverse-geocoding results for the news contribution form, and only the
 * address callback does any work. A nonzero error code is only logged, so address and
 * locationEnabled keep their earlier values. On success it builds the address from district,
 * street and street number, shows it in the location label, turns location on and makes the
 * location views visible.
 */
package com.talrevio.guilin.ui;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.talrevio.guilin.utility.AppLogger;

class LocationSearchListener implements MKSearchListener {

	final PostNewsContributeActivity activity;

	LocationSearchListener(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int errorCode) {
		if (errorCode != 0)
			AppLogger.debug("MKSearchListener错误：" + String.valueOf(errorCode));
		else {
			// the SDK may report missing parts as the literal text "null"
			this.activity.address = ((info.addressComponents.district != null)
					&& (!info.addressComponents.district
							.equalsIgnoreCase("null")) ? info.addressComponents.district
					: "")
					+ ((info.addressComponents.street != null)
							&& (!info.addressComponents.street
									.equalsIgnoreCase("null")) ? info.addressComponents.street
							: "")
					+ ((info.addressComponents.streetNumber != null)
							&& (!info.addressComponents.streetNumber
									.equalsIgnoreCase("null")) ? info.addressComponents.streetNumber
							: "");
			// The parts are joined with no separator. For example, district "A", a missing street
			// and number "12" give "A12".
			this.activity.locView.setText("位置：" + this.activity.address);
			// NewsSubmitProgressListener sends the address and coordinates only while this flag is
			// true.
			this.activity.locationEnabled = true;
			this.activity.setLocationVisible(true);
		}
	}

	/**
	 * The remaining callbacks are required by the listener interface and do nothing here.
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult result,
			int errorCode) {
	}

	@Override
	public void onGetDrivingRouteResult(
			MKDrivingRouteResult result, int errorCode) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int errorCode) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type,
			int errorCode) {
	}

	@Override
	public void onGetRGCShareUrlResult(String url, int errorCode) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result,
			int errorCode) {
	}

	@Override
	public void onGetTransitRouteResult(
			MKTransitRouteResult result, int errorCode) {
	}

	@Override
	public void onGetWalkingRouteResult(
			MKWalkingRouteResult result, int errorCode) {
	}
}
