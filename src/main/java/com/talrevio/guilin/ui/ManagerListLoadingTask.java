/*
 * Runnable that shows the loading text and spinner in the manager list footer; it leaves the
 * footer enabled.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ManagerListLoadingTask implements Runnable {
	final ManagerListLoadCallback owner;

	ManagerListLoadingTask(ManagerListLoadCallback userShopManagerListLoadCallback) {
		owner = userShopManagerListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.footerText.setText("数据加载中...");
		owner.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
