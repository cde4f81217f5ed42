package com.talrevio.guilin.app;

import com.talrevio.guilin.utility.CodedException;

/**
 * execute() runs on the worker thread. onSuccess and onError run on the UI thread through the
 * controller's handler.
 */
public interface TaskCallback {
	/**
	 * This is called in separate thread, here you can implement your long running operations. 
	 * Call controller.cancel to abort progress dialog
	 */
	public void execute() throws CodedException;	

	/** Called after the task is successfully complete */
	public void onSuccess();	

	/** Called after there was an error during task execution */
	public void onError(CodedException ex);
}
