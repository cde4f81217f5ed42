/*
 * Retries album loading: each click on the attached view calls the activity's loadMore.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class AlbumRetryClickListener implements View.OnClickListener
{
    final UserShopAlbumListActivity activity;

    AlbumRetryClickListener(UserShopAlbumListActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onClick(View view)
    {
        this.activity.loadMore();
        return;
    }
}
