/*
 * Background timer that starts the splash flow by posting activity.delayedStart to the activity's
 * handler after splashDelayMs.
 */
package com.talrevio.guilin.ui;

/**
 * Waits the splash delay, then hands delayedStart to the splash screen's handler unless the user
 * has left with back.
 */
class SplashTimerThread extends Thread {

	final SplashActivity activity;

	SplashTimerThread(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			sleep(activity.splashDelayMs);
		} catch (InterruptedException e) {
			// An interrupted sleep still falls through to the proceed check, so the post may come
			// early.
			e.printStackTrace();
		}
		if (activity.proceed) {
			activity.handler.post(activity.delayedStart);
		}
	}
}
