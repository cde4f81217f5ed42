/*
 * Activity group for the home tab. onCreate stores itself in instance and starts IndexActivity as
 * the first screen through the overridden startActivity, which logs and then passes to
 * AppActivityGroupBase. clearHistory and goHome both just call popToRoot.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.utility.AppLogger;

/**
 * The home tab's group; its root screen is IndexActivity.
 */
public class HomeActivityGroup extends AppActivityGroupBase {
	/**
	 * The most recently created group, set in onCreate, so other code can start activities inside
	 * it or go back to the home screen.
	 */
	public static HomeActivityGroup instance = null;

	@Override
	public void popToRoot() {
		super.popToRoot();
	}

	/**
	 * Closes every screen above the home screen.
	 */
	public void clearHistory() {
		popToRoot();
	}

	/**
	 * Goes back to the home screen.
	 */
	public void goHome() {
		popToRoot();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("HomeActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("HomeActivityGroup onCreate");
		super.onCreate(savedInstanceState);
		// Set before IndexActivity starts, so the handle exists while the home screen runs.
		instance = this;

		Intent intent = new Intent(this, IndexActivity.class);
		// Goes through this class's startActivity override, so the call is logged before it
		// reaches the base group.
		this.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		AppLogger.debug("HomeActivityGroup startActivity");
		super.startActivity(intent);
	}
}
