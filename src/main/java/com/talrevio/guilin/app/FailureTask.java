/*
 * Runs on the controller's handler after a failed run. If isFailed is true a retry is offered, by
 * dialog when isDialogOnError is true or inline in the message view otherwise; if false the error
 * goes straight to the callback's onError.
 */
package com.talrevio.guilin.app;

import android.app.AlertDialog;

class FailureTask implements Runnable {
	final ProgressController controller;	

	FailureTask(ProgressController progressController) {
		this.controller = progressController;
	}	

	@Override
	public void run() {
		if(controller.options.isFailed()){
			if(controller.options.isDialogOnError()){
				// Message: the options' success-message text if non-empty, else the exception
				// message; Retry starts a new worker, Cancel calls onError.
				new AlertDialog.Builder(controller.options.getContext())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(controller.options.getTitle() + "失败")
				.setMessage(controller.options.getSuccessMessage().length()>0?controller.options.getSuccessMessage():controller.errorMessage)						
				.setPositiveButton("重试", new RetryClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
			}else{
				try{
					// Inline mode appends a retry hint. With no messageView (no anchor view), the
					// error goes to onError instead.
					controller.messageView.setText((controller.options.getSuccessMessage().length()>0?controller.options.getSuccessMessage():controller.errorMessage) + "(点击重试)");
				}catch(Exception ex){
					controller.options.getCallback().onError(controller.error);
				}
			}
		}else{
			controller.options.getCallback().onError(controller.error);
		}
	}
}
