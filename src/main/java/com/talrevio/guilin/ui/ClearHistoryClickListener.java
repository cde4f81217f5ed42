/*
 * Clears the stored search history when the dialog button is pressed, shows a short toast and
 * reloads the activity's hot words so the emptied history shows.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.data.SearchKeywordManager;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {

	final SearchActivity activity;

	ClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		SearchKeywordManager.getInstance(activity.parentContext)
				.clearSearchHistory();
		Toast.makeText(activity.parentContext, "清除成功", Toast.LENGTH_SHORT)
				.show();
		activity.loadHotWords();
	}
}
