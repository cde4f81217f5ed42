/*
 * Applies the font size chosen in a dialog to the detail view's web settings and records the
 * choice in fontSizeIndex.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class NewsDetailFontSizeListener implements DialogInterface.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailFontSizeListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Choices 0 to 3 map to 28, 24, 20 and 16. Other values change nothing but still scroll to
		// the top and close the dialog.
		switch (which) {
		case 0:
			activity.fontSizeIndex = 0;
			activity.webSettings.setDefaultFontSize(28);
			break;
		case 1:
			activity.fontSizeIndex = 1;
			activity.webSettings.setDefaultFontSize(24);
			break;
		case 2:
			activity.fontSizeIndex = 2;
			activity.webSettings.setDefaultFontSize(20);
			break;
		case 3:
			activity.fontSizeIndex = 3;
			activity.webSettings.setDefaultFontSize(16);
			break;
		default:
			break;
		}
		activity.contentScroll.scrollTo(0, 0);
		dialog.dismiss();
	}
}
