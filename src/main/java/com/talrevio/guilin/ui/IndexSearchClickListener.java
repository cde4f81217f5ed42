/*
 * Opens SearchActivity when the home search entry is clicked, passing a true "flag" extra.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

/**
 * {@link android.view.View.OnClickListener}，用于跳转搜索页面。
 * 
 * 
 */
class IndexSearchClickListener implements View.OnClickListener {

	final IndexActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	IndexSearchClickListener(final IndexActivity o) {
		super();
		activity = o;
	}

	@Override
	public void onClick(View v) {
		final Intent i = new Intent(activity.activityContext, SearchActivity.class);
		// Boolean extra read by SearchActivity under the key "flag".
		i.putExtra("flag", true);
		activity.activityContext.startActivity(i);
	}

}
