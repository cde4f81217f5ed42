/*
 * Footer listener for MyTrafficDelayInfoListActivity that switches the footer to its loading text
 * and spinner before the load starts; TrafficLoadCallback later resets both.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * The "load more" footer click fetches the next page of delay notices.
 */
class TrafficFooterClickListener implements View.OnClickListener
{
	final MyTrafficDelayInfoListActivity activity;

	TrafficFooterClickListener(MyTrafficDelayInfoListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.footerText.setText("数据加载中...");
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.loadData();
	}
}
