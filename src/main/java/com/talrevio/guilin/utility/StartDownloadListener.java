/*
 * Handles the update dialog's download button: it closes that dialog and opens the generic-titled
 * progress dialog, which starts the download.
 */
package com.talrevio.guilin.utility;

import android.content.DialogInterface;

class StartDownloadListener implements android.content.DialogInterface.OnClickListener
{
	final AppUpdater owner;

	StartDownloadListener(AppUpdater owner)
	{
		this.owner = owner;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.owner.showProgressDialog(false);        
    }
}
