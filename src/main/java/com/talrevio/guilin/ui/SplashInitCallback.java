/*
 * Background start-up job for SplashActivity. The only state it shares with the activity is the
 * loaded flag, which SplashDelayTask polls.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

/**
 * The splash screen's start-up work: refreshes the server configuration (SERVER_CONFIG_* in the
 * config table). Either way it ends, the splash screen is marked loaded so it can move on.
 */
class SplashInitCallback extends AsyncProgressListener {

	final SplashActivity activity;

	SplashInitCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		SysConfigManager.getInstance(activity.getApplicationContext()).refreshServerConfig();
	}

	@Override
	public void onProgressSuccess() {
		activity.loaded = true;
	}

	@Override
	public void onProgressFailed(Exception error) {
		// The base class handles the error first, and loaded is still set so that a failed refresh
		// does not stop SplashDelayTask from moving on.
		super.onProgressFailed(error);
		activity.loaded = true;
	}
}
