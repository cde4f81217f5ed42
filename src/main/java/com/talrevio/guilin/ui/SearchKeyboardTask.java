/*
 * Timer-driven request to show the soft keyboard on the search screen's keyword field; the delay
 * comes from whoever schedules it.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that asks the input method to show the keyboard for keywordEdit, with no extra flags.
 */
class SearchKeyboardTask extends TimerTask {

	final SearchActivity activity;

	SearchKeyboardTask(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the timer's own thread, not on the UI thread.
	 */
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.keywordEdit, 0);
	}

}
