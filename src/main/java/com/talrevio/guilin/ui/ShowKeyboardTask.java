/*
 * Timer task that asks the input method service to show the soft keyboard for the title editor.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final PostNewsContributeActivity activity;

	ShowKeyboardTask(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputMan = (InputMethodManager) this.activity
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Flags 0 asks for the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED set.
		inputMan.showSoftInput(this.activity.titleEdit, 0);
	}
}
