/*
 * One object serves as both listeners: the button click builds a chooser from photoOptions with
 * itself as the item listener, and the item click starts the camera or the gallery for a result.
 * Request codes 0 and 1 let the activity's results be told apart, and both sources write into
 * photoUri.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

/**
 * Photo button of the shop upload form: offers photoOptions. "手机拍照" takes a photo into photoUri
 * (request 0, then cropped 4:3); "手机相册" picks one from the gallery, cropped 4:3 into photoUri
 * (request 1).
 */
class PhotoClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ShopInfoActivity activity;

	PhotoClickListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(activity.dialogContext).setTitle("上传图片")
				.setItems(activity.photoOptions, this).create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full photo to photoUri instead of returning
			// only a small bitmap.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 0);
			break;
		}
		case 1: {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// These crop extras are read by gallery apps that support cropping; 720 by 540 keeps
			// the 4:3 shape set by aspectX and aspectY.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			intent.putExtra("outputX", 720);
			intent.putExtra("outputY", 540);
			intent.putExtra("scale", true);
			intent.putExtra("output", activity.photoUri);
			// With return-data false the picture comes back through photoUri rather than as a
			// bitmap in the result; an index other than 0 or 1 starts nothing.
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			activity.startActivityForResult(intent, 1);
			break;
		}
		}
	}
}
