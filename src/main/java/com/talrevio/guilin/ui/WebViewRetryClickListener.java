/*
 * "Retry" handler for the load-error alert; it calls WebViewActivity.load again, which uses the
 * url the activity currently holds.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class WebViewRetryClickListener implements DialogInterface.OnClickListener {

	final WebViewLoadClient parent;

	WebViewRetryClickListener(WebViewLoadClient webViewLoadClient) {
		parent = webViewLoadClient;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.activity.load();
	}
}
