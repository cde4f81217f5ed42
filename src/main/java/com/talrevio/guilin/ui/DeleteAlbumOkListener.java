/*
 * Dialog OK handler that calls loadData on the activity of its DeleteAlbumCallback, refreshing the
 * album list after a confirmed delete.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class DeleteAlbumOkListener implements DialogInterface.OnClickListener {
	final DeleteAlbumCallback owner;

	DeleteAlbumOkListener(DeleteAlbumCallback deleteAlbumCallback) {
		owner = deleteAlbumCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.loadData();
	}
}
