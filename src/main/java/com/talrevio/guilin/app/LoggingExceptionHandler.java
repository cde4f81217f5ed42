/*
 * Catches what escapes WorkerThread's catch of Exception, such as an Error, and only prints the
 * thread name, message and stack trace; the callback is not told.
 */
package com.talrevio.guilin.app;

class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
	final ProgressController controller;

	LoggingExceptionHandler(ProgressController progressController) {
		this.controller = progressController;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("Thread name:" + thread.getName() + ",Message:" + ex.getMessage());
		ex.printStackTrace();
	}
}
