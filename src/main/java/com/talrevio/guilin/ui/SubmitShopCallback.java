/*
 * Background task and dialog listener in one. execute prepares the picture, posts the form fields
 * read from ShopInfoActivity and keeps the reply in the activity's extraText; onSuccess shows that
 * text, and OK finishes the activity.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.ScenicSearchService;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;
import com.talrevio.nanning.R;

/**
 * Uploads a new shop with its picture: searchScenicAdvanced is the PostShopInfo call with images
 * (its parameter names mislead; the order below is city, shop id 0 for a new shop, module and
 * class 0, user, name, address, longitude, latitude, coordinate type, tel, intro, average cost,
 * star 0, the Base64 picture, recommendation). The server's message is shown; its OK closes the
 * form.
 */
class SubmitShopCallback implements TaskCallback, DialogInterface.OnClickListener {
	final ShopInfoActivity activity;

	SubmitShopCallback(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// A form sent without a picture keeps imageData empty.
		if (activity.imagePath != null && activity.imagePath.length() > 0) {
			// encodeImage runs first because imageData is read further down in the same call.
			activity.encodeImage();
		}
		// The city id is the city_id string resource parsed to an int by NumberParser, and
		// StateCodes.stateActive goes in the coordinate type slot.
		activity.extraText = ScenicSearchService.getInstance(activity.context).searchScenicAdvanced(
				NumberParser.parseInt(activity.context.getResources().getString(R.string.city_id)),
				0, 0, 0,
				UserAccountManager.getInstance(activity.context).getUserId(),
				activity.shopName,
				activity.shopAddress,
				activity.longitude,
				activity.latitude,
				StateCodes.stateActive,
				activity.shopTel,
				activity.shopIntro,
				activity.avgCost,
				0,
				activity.imageData,
				activity.recommendContent);
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		// Unlike the order dialog this one stays cancelable, so backing out of it leaves the form
		// open and only OK finishes it.
		new AlertDialog.Builder(activity.dialogContext)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(activity.extraText).setPositiveButton("确定", this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
