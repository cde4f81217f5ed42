/*
 * This task callback for the surroundings screen has execute fetch the child classes of class 0
 * into categoryNames, and onSuccess then fills distanceNames from DistanceOptions.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.data.DistanceOptions;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the category choices of the surroundings screen, and sets its distance choices.
 */
class AmbitusCategoryCallback implements TaskCallback {
	final AmbitusInfoActivity activity;

	AmbitusCategoryCallback(AmbitusInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// If getChildren throws, categoryNames is not reassigned, because the assignment happens
		// only after the call returns.
		activity.categoryNames = ClassInfoRepository.getInstance(activity.appContext).getChildren(0);
	}

	/**
	 * Failures are ignored: the name lists keep their old values.
	 */
	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		// The distance choices are set only on this path, so they depend on the category request
		// succeeding.
		activity.distanceNames = DistanceOptions.getDistanceOptions();
	}
}
