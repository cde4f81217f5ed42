/*
 * WebViewClient for WebViewActivity. It hides the progress bar when a page finishes and sends
 * every link through the activity's url field and load method. On a load error it blanks the page
 * and offers retry or close in an alert.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewLoadClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewLoadClient(WebViewActivity activity2) {
		activity = activity2;
	}

	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from following the link itself; load does the loading
		// instead, so url must be set before load is called.
		activity.url = url;
		activity.load();

		return true;
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Loading empty HTML replaces the failed page's content before the alert appears.
		activity.webView.loadData("", "text/html", "utf-8");
		new AlertDialog.Builder(activity.context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("失败")
				.setMessage("连接网络，可能是您的网络已经断开，请重试或者稍后再试。")
				.setPositiveButton("重试",
						new WebViewRetryClickListener(this))
				.setNegativeButton("取消",
						new WebViewFinishClickListener(this)).show();
	}
}
