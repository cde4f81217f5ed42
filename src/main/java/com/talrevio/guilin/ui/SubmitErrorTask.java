/*
 * Sends one report for the item shown on the map.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class SubmitErrorTask implements TaskCallback{

    final SubmitErrorClickListener owner;

    SubmitErrorTask(SubmitErrorClickListener owner) {
        this.owner = owner;
    }
    
    public void execute() throws CodedException {
		// Passes type code 2, the activity's module id and info id, and the item's coordinates,
		// with the other fields empty or zero and the fixed label "位置错误". A CodedException from
		// submitReport propagates out of execute.
		AppService.getInstance(owner.activity.context).submitReport(2, owner.activity.moduleId, owner.activity.infoId,
				"", owner.activity.infoLongitude, owner.activity.infoLatitude, 0, "", "", "", 0,"","位置错误");    	
    }

	public void onError(CodedException ce) {
	}

	public void onSuccess() {
	}
}
