/*
 * Paging callback sharing page, offset, total, list and items with MyTrafficDelayInfoListActivity.
 * execute fetches into list; onSuccess appends list to items and advances page and offset.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads one page of 10 of the user's delay notice subscriptions and appends them to the list.
 */
class TrafficLoadCallback implements TaskCallback
{
	final MyTrafficDelayInfoListActivity activity;

	TrafficLoadCallback(MyTrafficDelayInfoListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * total receives the number of subscriptions on the server.
	 */
	public void execute() throws CodedException
	{
		// Seeded with the current total, so a call that leaves the slot unset keeps the old count.
		int[] totalHolder = new int[] { activity.total };
		activity.list = UserAccountManager.getInstance(activity.context).fetchItemPage(
				UserAccountManager.getInstance(activity.context).getUserId(),
				String.valueOf(activity.page), String.valueOf(10), totalHolder);
		activity.total = totalHolder[0];
	}

	/**
	 * page is not advanced, so tapping the footer asks for the same page again.
	 */
	public void onError(CodedException error)
	{
		activity.footerText.setText("加载失败，点击重试...");
		activity.footerProgress.setVisibility(View.GONE);
	}

	public void onSuccess()
	{
		activity.page++;
		activity.items.addAll(activity.list);
		// offset counts the rows shown: after two full pages it is 20, and with a total of 23 the
		// footer stays on for a third page of 3.
		activity.offset += activity.list.size();
		activity.adapter.notifyDataSetChanged();
		activity.footerText.setText("点击显示更多...");
		activity.footerProgress.setVisibility(View.GONE);
		// The footer stays only while fewer rows are shown than the server holds.
		if (activity.offset < activity.total)
			activity.footerView.setVisibility(View.VISIBLE);
		else
			activity.footerView.setVisibility(View.GONE);
	}
}
