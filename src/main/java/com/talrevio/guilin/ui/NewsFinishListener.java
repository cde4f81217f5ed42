/*
 * Dialog button listener that closes the news contribution activity, whichever button was pressed.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class NewsFinishListener implements DialogInterface.OnClickListener {

	final PostNewsContributeActivity activity;

	NewsFinishListener(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.finish();
	}
}
