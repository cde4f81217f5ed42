/*
 * "Cancel" handler for the WebView load-error alert; it finishes WebViewActivity, reached through
 * WebViewLoadClient's activity field.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class WebViewFinishClickListener implements DialogInterface.OnClickListener {

	final WebViewLoadClient parent;

	WebViewFinishClickListener(WebViewLoadClient webViewLoadClient) {
		parent = webViewLoadClient;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
