/*
 * Handler-posted check that reposts itself until SplashActivity.loaded turns true, then picks the
 * next screen and leaves the splash screen once.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;

import com.talrevio.guilin.data.AppService;

/**
 * Runs on the splash screen's handler after the delay: once the start-up work is done, opens the
 * guide on the first launch or the tabs on later ones, hands on the launch query as app_query and
 * closes the splash screen. Until then it looks again every half second.
 */
class SplashDelayTask implements Runnable {

	final SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A false proceed drops the task without reposting, which ends the polling loop.
		if (!activity.proceed) {
			return;
		}
		if (!activity.loaded) {
			// Reposting this same instance keeps a single pending check, so two rounds of 500 ms
			// cover one second of waiting.
			activity.handler.postDelayed(this, 500);
			return;
		}
		Intent intent;
		if (AppService.getInstance(activity.getApplicationContext()).isFirstLaunch()) {
			intent = new Intent(activity, FirstStartActivity.class);
		} else {
			intent = new Intent(activity, MainTabActivity.class);
		}
		intent.putExtra("app_query", activity.queryString);
		activity.startActivity(intent);
		activity.finish();
	}
}
