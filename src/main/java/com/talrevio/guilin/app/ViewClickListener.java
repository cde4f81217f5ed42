/*
 * Click on the inline progress container, attached only when clickToRetry is set: it starts a new
 * worker run.
 */
package com.talrevio.guilin.app;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
	final ProgressController controller;

	ViewClickListener(ProgressController progressController) {
		this.controller = progressController;
	}

	@Override
	public void onClick(View view) {
		controller.startWorker();
	}
}
