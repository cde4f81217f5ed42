/*
 * Task callback whose work step fills the list activity's section list with the section areas for
 * the city id held in the app's string resources.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.SectionAreaRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

class CityIdLoadCallback implements TaskCallback {
	final InfoListActivity activity;
	
	CityIdLoadCallback(InfoListActivity a) {
		activity = a;
	}

	@Override
	public void execute() throws CodedException {
		// A CodedException from the repository propagates out of execute.
		activity.sectionList = SectionAreaRepository.getInstance(activity.context).getSectionAreas(activity.context.getResources().getString(R.string.city_id));
		
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(CodedException codedException) {
		
	}

}
