/*
 * Receives Baidu map manager status: permission state 300 shows a toast and clears
 * App.instance.mapKeyValid; other codes and all network states are ignored.
 */
package com.talrevio.guilin.app;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MapKeyErrorListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError ==  300){
			Toast.makeText(App.instance.getApplicationContext(), "请检查百度地图Key是否正确", Toast.LENGTH_LONG).show();
			App.instance.mapKeyValid = false;
		}
	}
}
