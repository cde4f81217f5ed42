/*
 * Turns the download thread's messages into work on its own Looper thread. Code 1 refreshes the
 * progress views, code 2 installs the package, and any other code is ignored.
 */
package com.talrevio.guilin.utility;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
	final AppUpdater owner;
	
	UpdateHandler(AppUpdater owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: // progress update
            	this.owner.updateProgress();
            	break;
            case 2: // download finished
            	this.owner.installApk();
            	break;
            default:
                break;
            }
    }
}
