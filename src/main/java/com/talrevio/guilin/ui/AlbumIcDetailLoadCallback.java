/*
 * Loads the top-level category list for an album detail screen as a background task callback.
 * execute stores the children of id 0 in the activity's categoryList. onSuccess then fills
 * distanceNames and categoryNames, so both name lists are set only after execute returns normally.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.data.DistanceOptions;
import com.talrevio.guilin.utility.CodedException;

class AlbumIcDetailLoadCallback implements TaskCallback {
	final AlbumIcDetailActivity activity;
	
	AlbumIcDetailLoadCallback(AlbumIcDetailActivity paramAlbumIcDetailActivity) {
		activity = paramAlbumIcDetailActivity;
	}

	@Override
	public void execute() throws CodedException {
		activity.categoryList = ClassInfoRepository.getInstance(activity.appContext).getChildren(0);
	}

	/**
	 * Failures are ignored: categoryList keeps its old value and the name lists stay unset.
	 */
	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		activity.distanceNames = DistanceOptions.getDistanceOptions();
		// categoryNames is the same list object as categoryList, not a copy.
		activity.categoryNames = activity.categoryList;
	}

}
