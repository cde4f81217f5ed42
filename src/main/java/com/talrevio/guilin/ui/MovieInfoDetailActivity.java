/*
 * Extends InfoDetailActivity by reusing its commandButton as a ticket button, whose clicks go to
 * PostMovieOrderActivity with the module id, info id, title and order info as extras.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrevio.nanning.R;

/**
 * Detail of a cinema: the info detail with a "订票" button that opens the ticket order.
 */
public class MovieInfoDetailActivity extends InfoDetailActivity {

	@Override
	public void onClick(View v) {
		// The order needs the loaded detail's title and order info.
		if (v.getId() == R.id.btn_cmd && infoDetail != null) {
			Intent intent = new Intent(context, PostMovieOrderActivity.class);
			intent.putExtra("moduleID", moduleId);
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title", infoDetail.getTitle());
			intent.putExtra("common_info", infoDetail.getOpenOrderDiscountInfo());
			context.startActivity(intent);
		} else {
			// Other views, and this button before infoDetail has loaded, fall through to the
			// parent's handling.
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, which must already have created commandButton.
		commandButton.setText("订票");
		commandButton.setVisibility(View.VISIBLE);
	}
}
