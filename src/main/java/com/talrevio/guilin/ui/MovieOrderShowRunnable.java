/*
 * Runnable posted by MovieOrderLoadCallback that calls the activity's onDaysReady once the
 * bookable days have loaded.
 */
package com.talrevio.guilin.ui;

class MovieOrderShowRunnable implements Runnable {
                
	final MovieOrderLoadCallback parent;

	MovieOrderShowRunnable(MovieOrderLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.activity.onDaysReady();
	}
}
