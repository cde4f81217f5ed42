/*
 * Copies the next slice of the activity's loaded image list into tempImages and hands that list to
 * an AlbumListHandler as a what 1 message. execute and onError post status tasks to the activity's
 * handler, and onSuccess posts ShowMoreDoneTask after sending the list.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.ModuleImage;
import com.talrevio.guilin.utility.CodedException;

class AlbumPageCallback implements TaskCallback
{
    final UserShopAlbumListActivity activity;

    AlbumPageCallback(UserShopAlbumListActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
    {
        this.activity.handler.post(new LoadingStartTask(this));
        // copy the next page of at most 20 images
        int index = this.activity.itemCount;
        // The slice starts at itemCount and stops after 20 images or at the end of the list; with
        // itemCount 40 and 55 images, indices 40 to 54 are appended.
        while ((index < this.activity.imageItems.size()) && ((index - this.activity.itemCount) < 20)) {
            this.activity.tempImages.add(((ModuleImage) this.activity.imageItems.get(index)));
            index++;
        }
        return;
    }

    public void onError(CodedException error)
    {
        this.activity.handler.post(new LoadFailedTask(this));
        return;
    }

    public void onSuccess()
    {
        // The handler is bound to the looper of the thread that runs onSuccess, and pending what 0
        // messages are removed before the list is sent.
        AlbumListHandler listHandler = new AlbumListHandler(this.activity, Looper.myLooper());
        listHandler.removeMessages(0);
        listHandler.sendMessage(listHandler.obtainMessage(1, 1, 1, this.activity.tempImages));
        this.activity.handler.post(new ShowMoreDoneTask(this));
        return;
    }
}
