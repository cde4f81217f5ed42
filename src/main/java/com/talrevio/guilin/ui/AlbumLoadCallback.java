/*
 * Loads an album's full image list for the activity's module and info ids and stores it on the
 * activity. On success it calls loadMore; on error it only prints the trace, so loadMore is not
 * reached.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AlbumManager;
import com.talrevio.guilin.utility.CodedException;

class AlbumLoadCallback implements TaskCallback
{
    final UserShopAlbumListActivity activity;

    AlbumLoadCallback(UserShopAlbumListActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
        throws CodedException
    {
        this.activity.imageItems = AlbumManager.getInstance(this.activity.dialogContext).getAlbumList(String.valueOf(this.activity.moduleId), String.valueOf(this.activity.infoId));
        // page ends up as the number of images returned, for example 35 when 35 come back, not as
        // a page index.
        this.activity.page = this.activity.imageItems.size();
        return;
    }

    public void onError(CodedException error)
    {
        error.printStackTrace();
        return;
    }

    public void onSuccess()
    {
        this.activity.loadMore();
        return;
    }
}
