/*
 * Receives item clicks on a ClassListActivity's class list and takes no action on them.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ClassListNoOpItemClickListener implements AdapterView.OnItemClickListener
{

	final ClassListActivity activity;

	ClassListNoOpItemClickListener(ClassListActivity classactivity)
    {
        super();
        activity = classactivity;
    }

	/**
	 * The empty body means row taps have no effect through this listener.
	 */
	public void onItemClick(AdapterView adapterview, View view, int position,
			long id)
	{
		
	}
    
}
