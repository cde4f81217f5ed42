/*
 * When a search suggestion is tapped, its "word" goes into the search box and the activity's
 * search is run.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * {@link android.widget.AdapterView.OnItemClickListener}，搜索建议点击处理。
 * 
 * 
 */
class SearchSuggestClickListener implements AdapterView.OnItemClickListener {

	final IndexActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	SearchSuggestClickListener(final IndexActivity o) {
		super();
		activity = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v,
			final int position, long id) {
		final AdapterView<?> adapterView = parent;
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) adapterView
				.getAdapter().getItem(position);
		if (item != null) {
			activity.searchEditText
					.setText((String) item.get("word"));
			// The search runs after the text is set, so doSearch sees the chosen word.
			activity.doSearch();
		}
	}

}
