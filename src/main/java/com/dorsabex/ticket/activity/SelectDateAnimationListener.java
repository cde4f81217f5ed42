/*
 * Listens to a date-grid animation and, once it ends, asks the owning SelectDateActivity to
 * refresh its grids; start and repeat events are ignored.
 */
package com.dorsabex.ticket.activity;

import android.view.animation.Animation;

class SelectDateAnimationListener implements Animation.AnimationListener {
	final SelectDateActivity activity;

	SelectDateAnimationListener(SelectDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.refreshGrids();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
