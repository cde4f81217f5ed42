/*
 * This runnable, posted before a load, makes the footer visible again even if an earlier update
 * hid it, and then shows the loading text and progress bar.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Shows the loading state in the footer of the surroundings list.
 */
class AmbitusLoadingNotifier implements Runnable {
	final AmbitusInfoLoadTask owner;

	AmbitusLoadingNotifier(AmbitusInfoLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.parent.footerView.setVisibility(View.VISIBLE);
		owner.parent.footerText.setText("数据加载中...");
		owner.parent.footerProgress.setVisibility(View.VISIBLE);
	}
}
