/*
 * Any click on the view this listener is set on makes the album activity fetch its first page.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class AlbumButtonClickListener implements View.OnClickListener

{

	final AlbumActivity activity;

	AlbumButtonClickListener(AlbumActivity albumactivity)
    {
        super();
        activity = albumactivity;
    }

	public void onClick(View view)
	{
		activity.fetchFirstPage();
	}
    
}
