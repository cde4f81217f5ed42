/*
 * Wraps a Dialog so it can be shown and then dismissed by a delayed task on the main thread's
 * Handler.
 */
package com.talrevio.guilin.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a dialog that closes by itself after the given time, like AsyncProgress's auto-close
 * message. Closing it earlier by its own buttons is still possible.
 */
public class DelayedDialog {

	private Dialog dialog;

	public DelayedDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Shows the dialog now and dismisses it after durationMs milliseconds.
	 */
	public void show(long durationMs) {
		dialog.show();
		// Posted to the main looper, so the dismissal runs on the UI thread. The isShowing check
		// skips a dialog that is already closed, and any exception from dismiss is only printed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, durationMs);
	}
}
