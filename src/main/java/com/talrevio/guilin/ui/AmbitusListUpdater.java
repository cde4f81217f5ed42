/*
 * This runs after a page of the surroundings list loads and updates the footer, the empty view and
 * the rows of the task's parent screen.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Shows the loaded items and advances the page. The "more" footer stays while fewer items are
 * shown than the server total (offset); a total of 0 shows the no-data view.
 */
class AmbitusListUpdater implements Runnable {
	final AmbitusInfoLoadTask owner;

	AmbitusListUpdater(AmbitusInfoLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// pageIndex goes up once per successful load, so the next request asks for the following
		// page.
		owner.parent.pageIndex = owner.parent.pageIndex + 1;
		owner.parent.footerText.setText("点击显示更多...");
		owner.parent.footerProgress.setVisibility(View.GONE);
		owner.parent.loadedCount = owner.parent.pendingList.size();
		// For example, an offset of 45 with 30 loaded keeps the footer, and 45 loaded hides it.
		if (owner.parent.loadedCount >= owner.parent.offset) {
			owner.parent.footerView.setVisibility(View.GONE);
		} else {
			owner.parent.footerView.setVisibility(View.VISIBLE);
		}
		if (owner.parent.offset == 0) {
			owner.parent.noDataView.setVisibility(View.VISIBLE);
		} else {
			owner.parent.noDataView.setVisibility(View.GONE);
		}
		owner.parent.replaceData(owner.parent.pendingList);
	}
}
