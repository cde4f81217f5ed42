/*
 * A tap on the comment list footer asks the activity, through loadData, to load the next page.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class CommentListMoreClickListener implements View.OnClickListener

{

	final CommentListActivity activity;

	CommentListMoreClickListener(CommentListActivity commentlistactivity)
    {
        super();
        activity = commentlistactivity;
    }

	public void onClick(View view)
	{
		activity.loadData();
	}
    
}
