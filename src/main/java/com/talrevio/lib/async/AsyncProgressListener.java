package com.talrevio.lib.async;

import com.talrevio.guilin.utility.CodedException;

/**
 * onProgress runs on the worker thread; onProgressSuccess and onProgressFailed are called on the
 * handler's thread.
 */
public abstract class AsyncProgressListener {

	/**
	 * Description:This method is used to write progress code for async. 在线程中进行模拟异步动作，并非异步
	 * 
	 * @throws CodedException
	 * @throws InterruptedException
	 */
	public abstract void onProgress() throws CodedException,
			InterruptedException;

	public void onProgressFailed(Exception error) {
		// 默认行为是输出log
		error.printStackTrace();
	}

	public void onProgressSuccess() {
	}

	public void onCancelled() {
	}

	/**
	 * Calls onProgressUpdate directly on the calling thread, usually the worker, not the UI
	 * thread.
	 */
	protected void publishProgress(Integer... values) {
		onProgressUpdate(values);
	}

	public void onProgressUpdate(Integer... values) {
	}

}
