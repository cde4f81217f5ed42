/*
 * This task callback pages the album. execute fills displayList from pendingList, and onError and
 * onSuccess post footer updates through the activity's handler.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

/**
 * Shows the next page of the album: copies up to 15 of the loaded pictures that are not shown yet
 * into displayList, hands them to the grid through {@link AlbumMessageHandler} and updates the
 * "more" row.
 */
class AlbumFetchCallback implements TaskCallback {
	final AlbumActivity activity;

	AlbumFetchCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.handler.post(new LoadingStartRunnable(this));

		activity.displayList.clear();
		// The window starts at totalCount and stops after 15 items or at the end of pendingList.
		// For example, totalCount 30 with 40 pending items copies items 30 to 39.
		for (int i = activity.totalCount; i < activity.pendingList.size()
				&& i - activity.totalCount < 15; i++) {
			activity.displayList.add(activity.pendingList.get(i));
		}
	}

	@Override
	public void onError(CodedException e) {
		activity.handler.post(new LoadFailedRunnable(this));
	}

	@Override
	public void onSuccess() {
		// Message 1 carries the displayList object itself, and it is sent to AlbumMessageHandler
		// on the main looper.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = activity.displayList;
		new AlbumMessageHandler(activity, Looper.getMainLooper()).sendMessage(msg);
		activity.handler.post(new LoadMoreRunnable(this));
	}
}
