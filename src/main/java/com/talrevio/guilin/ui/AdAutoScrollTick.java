/*
 * Runs on the activity's handler and moves the ad gallery one item past its current selection,
 * then resets adIndex so the thread's count starts again from 0.
 */
package com.talrevio.guilin.ui;

class AdAutoScrollTick implements Runnable {

	final AdAutoScrollThread thread;

	AdAutoScrollTick(AdAutoScrollThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		int adp = thread.activity.adGallery
				.getSelectedItemPosition();
		thread.activity.adGallery.setSelection(
				adp + 1);
		thread.activity.adIndex = 0;
	}

}
