/*
 * This failure runnable posted by AmbitusInfoLoadTask leaves the footer visible and changes only
 * its text and progress bar.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Puts the footer of the surroundings list into its retry state.
 */
class AmbitusLoadFailedNotifier implements Runnable {
	final AmbitusInfoLoadTask owner;

	AmbitusLoadFailedNotifier(AmbitusInfoLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.parent.footerText.setText("加载失败，点击重试...");
		owner.parent.footerProgress.setVisibility(View.GONE);
	}
}
