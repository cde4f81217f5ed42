/*
 * Loads one page of nearby info for AmbitusInfoActivity as a TaskCallback. execute posts a loading
 * notice to the activity's handler, appends the fetched items to the activity's pendingList and
 * stores the returned offset. onSuccess and onError each post a UI runnable to that same handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

class AmbitusInfoLoadTask implements TaskCallback {

	final AmbitusInfoActivity parent;

	AmbitusInfoLoadTask(AmbitusInfoActivity activity) {
		parent = activity;
	}

	public void execute() throws CodedException {
		parent.handler.post(new AmbitusLoadingNotifier(this));

		// The one-element array is an out-parameter, so fetchNearbyInfoList can return the new
		// offset as well as the list; it is read straight after the call.
		int[] offsetArray = new int[1];
		parent.pendingList.addAll(CommonInfoManager.getInstance(parent.context)
				.fetchNearbyInfoList(parent.pageIndex, 20,
						offsetArray, parent.radius, parent.startOffset));
		parent.offset = offsetArray[0];
	}

	public void onSuccess() {
		parent.handler.post(new AmbitusListUpdater(this));
	}

	public void onError(CodedException error) {
		parent.handler.post(new AmbitusLoadFailedNotifier(this));
	}
}
