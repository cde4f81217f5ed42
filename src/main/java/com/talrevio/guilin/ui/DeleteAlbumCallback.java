/*
 * Task callback that deletes one album image for the signed-in user and, on success, shows a
 * confirmation dialog whose OK button reloads the list through DeleteAlbumOkListener. execute does
 * the delete, onSuccess builds the dialog on activity.dialogContext, and onError is empty, so a
 * failed delete shows no message.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.model.ModuleImage;
import com.talrevio.guilin.data.AlbumManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class DeleteAlbumCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopAlbumListActivity activity;
	private final ModuleImage album;

	DeleteAlbumCallback(UserShopAlbumListActivity userShopAlbumListActivity, ModuleImage album) {
		this.activity = userShopAlbumListActivity;
		this.album = album;
	}

	@Override
	public void execute() throws CodedException {
		// The user id is stored in the activity's loadingText field, so that field holds the id
		// afterwards, and it is passed along with the image id.
		activity.loadingText = UserAccountManager.getInstance(activity.context).getUserId();
		AlbumManager.getInstance(activity.context).deleteImage(activity.loadingText, album.getImgId());
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.dialogContext);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert) // 设置图标
				.setTitle("提示").setMessage("删除图片成功！")
				.setPositiveButton("确定", new DeleteAlbumOkListener(this));
		alertDialog.show();
	}
}
