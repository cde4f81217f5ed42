package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener2 implements AdapterView.OnItemClickListener
{
    final UserShopAlbumListActivity activity;

    AlbumItemClickListener2(UserShopAlbumListActivity activity)
    {
        this.activity = activity;
        return;
    }

    /**
     * Taps on album images are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        return;
    }
}
