/*
 * Click listener bound to one info-type tab; a click selects that tab's position in the activity.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener}，用于选择分类。
 * 
 * 
 */
class IndexTabClickListener implements View.OnClickListener {

	final IndexActivity activity;

	/**
	 * Tab index given to selectInfoType, fixed when the listener is created.
	 */
	private final int position;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 * @param p
	 *            分类位置
	 */
	IndexTabClickListener(final IndexActivity o, final int p) {
		super();
		activity = o;
		position = p;
	}

	@Override
	public void onClick(View v) {
		activity.selectInfoType(position);
	}

}
