/*
 * Background callback for UploadImgActivity that sends the ids as strings along with the picked
 * bitmap; the activity starts it only once bitmap is set.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

/**
 * Uploads the chosen picture to the info's album, then closes the upload screen.
 */
class UploadImgTask implements TaskCallback {
	final UploadImgActivity activity;

	UploadImgTask(UploadImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		AppService.getInstance(activity.context).uploadImage(String.valueOf(activity.moduleId),
				String.valueOf(activity.infoId), activity.bitmap);
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity.context, "上传成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onError(CodedException e) {
		// A failed upload is only logged and the screen stays open, so the user can tap upload
		// again.
		e.printStackTrace();
	}
}
