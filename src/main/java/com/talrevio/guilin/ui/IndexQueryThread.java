/*
 * Acts on the activity's appQuery string on a separate thread. The "Act" value chooses the action:
 * 1 and 2 open the friend-location and meeting-location screens with the raw query. 3 opens a map
 * for coordinates, a title and an address read from the query. 4 opens a detail screen through
 * CommonInfoManager. Any other Act value does nothing.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.utility.BitmapUtils;

import java.net.URLDecoder;

/**
 * 根据应用查询参数执行快速操作的线程。
 */
class IndexQueryThread extends Thread {

	/**
	 * 首页Activity。
	 */
	final IndexActivity activity;

	/**
	 * 传入首页Activity。
	 * 
	 * @param a
	 *            所属Activity。
	 */
	IndexQueryThread(final IndexActivity a) {
		super();
		activity = a;
	}

	/**
	 * 根据查询参数中的Act转入对应的处理逻辑。
	 */
	public void run() {
		// An empty query skips parsing entirely.
		if (activity.appQuery.length() > 0) {
			// Only the values 1 to 4 have a case; any other parse result falls out of the switch
			// without action.
			switch (NumberParser.parseInt(BitmapUtils.getQueryValue(activity.appQuery, "Act"))) {
					case 1:
						Intent fli = new Intent(activity.activityContext,
								FriendLocActivity.class);
						// These screens get the whole query and read their own parameters from it.
						fli.putExtra("app_query", activity.appQuery);
						activity.startActivity(fli);
						break;
					case 2:
						Intent smi = new Intent(activity.activityContext,
								SendMeetLocActivity.class);
						smi.putExtra("app_query", activity.appQuery);
						activity.startActivity(smi);
						break;
					case 3:
						double jdNum = NumberParser.parseDouble(
								BitmapUtils.getQueryValue(activity.appQuery, "BaiduJD"));
						double wdNum = NumberParser.parseDouble(
								BitmapUtils.getQueryValue(activity.appQuery, "BaiduWD"));
						// Title and address are URL-decoded with the platform default charset, so
						// "%20" or "+" become spaces.
						String titleStr = URLDecoder.decode(BitmapUtils.getQueryValue(
								activity.appQuery, "InfoTitle"));
						String addressStr = URLDecoder.decode(BitmapUtils.getQueryValue(
								activity.appQuery, "InfoAddress"));
						int moduleNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "ModuleID"));
						int infoNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "InfoID"));
						Intent mpi = new Intent(activity.activityContext,
								InfoMapActivity.class);
						mpi.putExtra("gps_jd", jdNum);
						mpi.putExtra("gps_wd", wdNum);
						mpi.putExtra("info_title", titleStr);
						mpi.putExtra("info_address", addressStr);
						mpi.putExtra("moduleID", moduleNum);
						mpi.putExtra("info_id", infoNum);
						// The map is started through activityContext, while cases 1 and 2 call
						// startActivity on the activity itself.
						activity.activityContext.startActivity(mpi);
						break;
					case 4:
						int idNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "ModuleID"));
						int infoidNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "InfoID"));
						int cidNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "ClassID"));
						int tidNum = NumberParser.parseInt(
								BitmapUtils.getQueryValue(activity.appQuery, "TemplateID"));
						// The ids are passed in the order module, class, info, template, which
						// differs from the order they are read in.
						CommonInfoManager.resetInstance(activity.activityContext)
								.openDetail(idNum, cidNum, infoidNum, tidNum,
										"", "", 0D, null);
						break;
				}
		}
	}

}
