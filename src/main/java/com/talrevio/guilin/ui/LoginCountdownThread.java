/*
 * Background thread started on behalf of a VerifyCodeTask: it writes the countdown into the
 * activity's mode field and posts loginRunnable to the activity's handler, so the view changes run
 * on the handler's thread.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.utility.AppLogger;

class LoginCountdownThread extends Thread {

	final VerifyCodeTask owner;

	LoginCountdownThread(VerifyCodeTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// Ticks from 60 down to 0 about once a second, 61 posts in all. An interrupted sleep jumps
		// to 0 and ends the loop.
		owner.activity.mode = 60;
		while (owner.activity.mode >= 0) {
			owner.activity.handler.post(owner.activity.loginRunnable);
			try {
				sleep(1000);
			} catch (Exception e) {
				AppLogger.errorWithException("Thread sleep exception", e);
				owner.activity.mode = 0;
				owner.activity.handler.post(owner.activity.loginRunnable);
			}
			// The decrement comes after the post, so the post at mode 0 is made before the loop
			// exits at -1.
			owner.activity.mode--;
		}
	}
}
