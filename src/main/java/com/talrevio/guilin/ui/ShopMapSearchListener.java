/*
 * Map search listener for UserShopInfoActivity in which only the address result does anything: its
 * address text is written into locStatusMsgView. The route, POI, bus, suggestion and share-URL
 * callbacks are empty, so those results are dropped.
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

class ShopMapSearchListener implements MKSearchListener {
	final UserShopInfoActivity activity;

	ShopMapSearchListener(UserShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// 错误号可参考MKEvent中的定义
		if (res != null) {
			// The error code is not checked, so any non-null result is shown and a null result
			// leaves the earlier text; if strAddr is null, StringBuffer.append writes the text
			// "null".
			StringBuffer sb = new StringBuffer();
			sb.append(res.strAddr);
			activity.locStatusMsgView.setText(sb.toString());
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
	}
}
