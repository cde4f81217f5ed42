/*
 * Runs a background loop for as long as the activity stays resumed: every 100 ms it bumps adIndex,
 * and from 30 on it posts an AdAutoScrollTick to the activity's handler.
 */
package com.talrevio.guilin.ui;

class AdAutoScrollThread extends Thread {

	final IndexActivity activity;

	AdAutoScrollThread(IndexActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		// The flag is read again on each pass, so the loop ends within about one sleep after
		// resumed turns false.
		while (activity.resumed) {
			try {
				sleep(100L);
				activity.adIndex = activity.adIndex + 1;
				if (activity.adIndex >= 30) {
					activity.handler.post(new AdAutoScrollTick(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
