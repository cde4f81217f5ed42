/*
 * Async loader for the detail screen: in the background step it copies the stored client longitude
 * and latitude onto the activity when they parse as positive numbers, then fetches the detail
 * record by info id; on success it asks the activity to redraw.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class InfoDetailLoader extends AsyncProgressListener {
	
	final InfoDetailTemplate_05_Activity activity;
	
	InfoDetailLoader(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}

	@Override
	public void onProgress() throws CodedException {
		try {
			double _longitude = Double.parseDouble(SysConfigManager.getInstance(activity.context)
					.getSysConfigValue("CLIENT_DATA_LONGITUDE"));
			// Zero, negative or unparsable values leave the activity's existing longitude
			// untouched; each coordinate has its own try, so one bad value does not skip the
			// other.
			if (_longitude > 0) {
				activity.longitude = _longitude;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			double _latitude = Double.parseDouble(SysConfigManager.getInstance(activity.context)
					.getSysConfigValue("CLIENT_DATA_LATITUDE"));
			if (_latitude > 0) {
				activity.latitude = _latitude;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A CodedException from this fetch escapes onProgress instead of being caught here.
		activity.info = OpenDetailService.getInstance(activity.context).getDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onProgressSuccess() {
		activity.refreshView();
	}
	
}
