/*
 * Task callback that submits the shop details held by UserShopInfoActivity and shows the returned
 * message in a dialog whose OK button finishes the activity. onError is empty, so a failure shows
 * no dialog and leaves the screen open.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.ScenicSearchService;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;
import com.talrevio.nanning.R;

class ShopInfoCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopInfoActivity activity;

	ShopInfoCallback(UserShopInfoActivity userShopInfoActivity) {
		activity = userShopInfoActivity;
	}

	@Override
	public void execute() throws CodedException {
		// Longitude goes first and latitude second, matching point[0] and point[1] in the call
		// below.
		double[] point = { activity.longitude, activity.latitude };
		// title is overwritten with the user id, which is then passed as the third argument, so
		// whatever title held before is replaced.
		activity.title = UserAccountManager.getInstance(activity.activityContext).getUserId();

		// The city id comes from a string resource parsed to an int, and the returned string is
		// kept in searchResult to become the dialog message.
		activity.searchResult = ScenicSearchService.getInstance(activity.activityContext).searchScenicNearby(
				NumberParser.parseInt(activity.activityContext.getResources().getString(R.string.city_id)),
				activity.infoId,
				activity.title,
				activity.name,
				activity.address,
				point[0],
				point[1],
				StateCodes.stateActive,
				activity.tel,
				activity.intro,
				activity.commonInfo);
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.dialogContext);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(activity.searchResult).setPositiveButton("确定", new ShopInfoOkListener(this));
		alertDialog.show();
	}
}
