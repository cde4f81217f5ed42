/*
 * Runs the task callback's execute off the UI thread and posts to the controller's handler, in
 * order, show, then success or failure, then hide.
 */
package com.talrevio.guilin.app;

import com.talrevio.guilin.utility.CodedException;

class WorkerThread extends Thread {
	final ProgressController controller;

	WorkerThread(ProgressController progressController) {
		this.controller = progressController;
	}

	@Override
	public void run() {
		try {		
			controller.handler.post(controller.showTask);
			controller.options.getCallback().execute();
			controller.handler.post(controller.successTask);
		} catch (Exception ex) {			
			// Stored before the failure post so FailureTask and its listeners read this run's
			// error.
			controller.error = new CodedException(ex);					
			controller.errorMessage = ex.getMessage();		
			controller.handler.post(controller.failureTask);
		} finally {
			controller.handler.post(controller.hideTask);
		}
	}
}
