/*
 * Item listener of a source dialog owned by ProductImagePickClickListener, through which it
 * reaches UserShopAddProductActivity. It uses that activity's REQUEST_TAKE_PHOTO and
 * REQUEST_PICK_PHOTO constants as request codes, and both sources write into photoUri.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Choice of the product picture source. Item 0 takes a photo into photoUri (request 0, cropped
 * afterwards); item 1 picks one from the gallery, cropped 4:3 into photoUri (request 1).
 */
class ProductImageSourceListener implements DialogInterface.OnClickListener {
	final ProductImagePickClickListener parent;

	ProductImageSourceListener(ProductImagePickClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The activity is read from the parent listener at click time.
		UserShopAddProductActivity activity = parent.activity;
		switch (which) {
		case 0: {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			// EXTRA_OUTPUT has the camera save the full-size photo to photoUri.
			activity.startActivityForResult(intent, UserShopAddProductActivity.REQUEST_TAKE_PHOTO);
			break;
		}
		case 1: {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			// 4 * 180 by 3 * 180 gives 720 by 540, which matches the 4:3 shape set by aspectX and
			// aspectY.
			intent.putExtra("outputX", 4 * 180);
			intent.putExtra("outputY", 3 * 180);
			intent.putExtra("scale", true);
			intent.putExtra("output", activity.photoUri);
			// With return-data false the cropped picture is delivered only through photoUri; an
			// index other than 0 or 1 starts nothing.
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			activity.startActivityForResult(intent, UserShopAddProductActivity.REQUEST_PICK_PHOTO);
			break;
		}
		}
	}
}
