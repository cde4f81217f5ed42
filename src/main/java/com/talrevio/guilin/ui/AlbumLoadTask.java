/*
 * Loads the album list for the activity's module and info ids, stores it and its size on the
 * activity, then calls the activity's fetchFirstPage; failures are only printed.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AlbumManager;
import com.talrevio.guilin.utility.CodedException;

class AlbumLoadTask implements TaskCallback {

	final AlbumActivity activity;

	AlbumLoadTask(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		this.activity.pendingList = AlbumManager.getInstance(this.activity.context).getAlbumList(String
				.valueOf(this.activity.moduleId), String
				.valueOf(this.activity.infoId));

		// pageIndex starts at the list size, so an empty result leaves it at 0.
		this.activity.pageIndex = this.activity.pendingList.size();
	}

	@Override
	public void onError(CodedException exception) {
		exception.printStackTrace();
	}

	@Override
	public void onSuccess() {
		this.activity.fetchFirstPage();
	};

}
