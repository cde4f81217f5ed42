/*
 * Loads the scenic detail for infoId in the background into activity.detail. onSuccess calls
 * showInfo. onError only prints the stack trace, so showInfo is not called and detail keeps its
 * earlier value.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ScenicRepository;
import com.talrevio.guilin.utility.CodedException;

class ScenicInfoDetailLoadCallback implements TaskCallback {
	final ScenicInfoDetailActivity activity;
	
	ScenicInfoDetailLoadCallback(ScenicInfoDetailActivity paramScenicInfoDetailActivity) {
		activity = paramScenicInfoDetailActivity;
	}

	@Override
	public void execute() throws CodedException {
		
		activity.detail = ScenicRepository.getInstance(activity.parentContext)
				.getScenicDetail(
						String.valueOf(activity.infoId));
	}

	@Override
	public void onError(CodedException exception) {
		exception.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.showInfo();
	}

}
