/*
 * Holds the settings for one ProgressController: context, texts, display mode, retry flags, anchor
 * view and task callback. The show, hide, success and failure tasks and the worker read them
 * through the owner's options field; values come from a constructor or the setters.
 */
package com.talrevio.guilin.app;

import android.content.Context;
import android.view.ViewGroup;

class ProgressOptions {
	final ProgressController owner;
	private String title;
	private String message;
	private String successMessage;
	private String errorMessage;
	private Context context;
	private boolean dialogMode;
	private boolean failed;
	boolean clickToRetry;
	private ViewGroup anchorView;
	private TaskCallback callback;
		
	/**
	 * Defaults: empty texts, every flag false, no anchor view and no callback, so a callback must
	 * be set before the controller runs a task.
	 */
	public ProgressOptions(ProgressController progressController,Context ctx){
		owner = progressController;
		context = ctx;		
		title = "";
		message = "";
		successMessage = "";
		errorMessage = "";
		dialogMode = false;
		failed = false;
		clickToRetry = false;
		anchorView = null;
		callback = null;
	}
	
	public ProgressOptions(ProgressController progressController,Context ctx, String title, String progressMessage, String successMessage, String errorMessage, boolean dialogMode, boolean clickToRetry, boolean dialogOnError, ViewGroup anchorView,	TaskCallback callback){
		owner = progressController;
		context = ctx;
		this.title = title;
		this.message = progressMessage;
		this.successMessage = successMessage;
		this.errorMessage = errorMessage;
		this.dialogMode = dialogMode;
		// The dialogOnError argument is kept in the failed field, which isDialogOnError returns
		// and setFailed overwrites.
		this.failed =  dialogOnError;
		this.clickToRetry = clickToRetry;
		this.anchorView = anchorView;
		this.callback = callback;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setAnchorView(ViewGroup anchorView) {
		this.anchorView = anchorView;
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		this.title = title;		
	}
	
	public void setDialogMode(boolean dialogMode){
		this.dialogMode = dialogMode;
	}
	
	public String getTitle() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message;		
	}
	
	public void setFailed(boolean failed){
		this.failed =  failed;
	}
	
	public String getMessage() {
		return message;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;		
	}
	
	public void setClickToRetry(boolean clickToRetry){
		this.clickToRetry =  clickToRetry;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;		
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * FailureTask uses this to choose between the retry dialog (true) and the inline retry text
	 * (false).
	 */
	public boolean isDialogOnError() {
		return failed;
	}

	public boolean isDialogModeEnabled() {
		return dialogMode;
	}
	
	/**
	 * Returns the click-to-retry flag; FailureTask offers a retry only when it is true, and
	 * ProgressController attaches the container click listener from the same flag.
	 */
	public boolean isFailed() {
		return clickToRetry;
	}

	public ViewGroup getAnchorView() {
		return anchorView;
	}

	public TaskCallback getCallback() {
		return callback;
	}
}
