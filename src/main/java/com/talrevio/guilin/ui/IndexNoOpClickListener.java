/*
 * Click listener whose handler does nothing; it holds the activity without using it.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener}，空实现，不做任何处理。
 * 
 * 
 */
class IndexNoOpClickListener implements View.OnClickListener {

	final IndexActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	IndexNoOpClickListener(final IndexActivity o) {
		super();
		activity = o;
	}

	@Override
	public void onClick(View v) {

	}

}
