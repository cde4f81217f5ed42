/*
 * On click, starts MainTabActivity from the GuidePagerAdapter's context, passing the adapter's
 * source value as the "app_query" extra.
 */
package com.talrevio.guilin.adapter;

import android.content.Intent;
import android.view.View;

import com.talrevio.guilin.ui.MainTabActivity;

class MainTabClickListener implements android.view.View.OnClickListener {
	final GuidePagerAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MainTabActivity.class);
		intent.putExtra("app_query", adapter.source);
		adapter.context.startActivity(intent);
	}

	MainTabClickListener(GuidePagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
