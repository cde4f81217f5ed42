/*
 * Dialog key listener that consumes the search key by returning true, so the dialog does not react
 * to it, and lets every other key through.
 */
package com.talrevio.guilin.utility;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {

	final AppUpdater owner;

	SearchKeyListener(AppUpdater aUpdate) {
		owner = aUpdate;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
};
