/*
 * Single-page browser screen: onCreate reads the extras, configures the WebView and attaches a
 * WebViewLoadClient, and load can be called again to reload the same url.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.nanning.R;

/**
 * Shows the web page given by "url" under the title "title". Links open in place; a load error
 * offers to retry or to close.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	Context context;

	WebView webView;

	ProgressBar progressBar;

	/**
	 * Replaced by the url extra whenever extras exist, and it becomes null if that key is absent.
	 */
	String url = "";

	/**
	 * Loads url, with the progress bar shown until the page has finished.
	 */
	final void load() {
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		context = this;
		Bundle extras = getIntent().getExtras();
		String title = "";
		if (extras != null) {
			title = extras.getString("title");
			url = extras.getString("url");
		}
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		progressBar = (ProgressBar) findViewById(R.id.web_view_pb_loading);
		webView = (WebView) findViewById(R.id.web_view_wv_content);
		// JavaScript is switched on so that scripted pages work in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is handed this activity so it can work with the activity's views and call
		// load.
		webView.setWebViewClient(new WebViewLoadClient(this));
		load();
	}
}
