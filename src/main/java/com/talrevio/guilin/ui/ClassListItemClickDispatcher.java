/*
 * Routes each row tap on a ClassListView first to the list's optional outside listener, then to
 * the list's own selection handling.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ClassListItemClickDispatcher implements AdapterView.OnItemClickListener

{
	final ClassListView listView;

	ClassListItemClickDispatcher(ClassListView classlistview)
    {
        super();
        listView = classlistview;
    }

	public void onItemClick(AdapterView parent,
			View view, int position, long id)
	{
		if (listView.itemClickListener != null)
			listView.itemClickListener.onItemClick(parent, view, position, id);
		// This runs after the outside listener, so that listener sees the list state from before
		// this selection is handled.
		listView.handleItemSelected(position);
	} 
}
