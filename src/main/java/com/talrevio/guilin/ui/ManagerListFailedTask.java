/*
 * Runnable for a failed manager list load that shows the retry text in the footer and hides the
 * spinner; the footer's enabled state is left as it is.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ManagerListFailedTask implements Runnable {
	final ManagerListLoadCallback owner;

	ManagerListFailedTask(
			ManagerListLoadCallback userShopManagerListLoadCallback) {
		owner = userShopManagerListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.footerText.setText("加载失败，点击重试...");
		owner.activity.footerProgress.setVisibility(View.GONE);
	}
}
