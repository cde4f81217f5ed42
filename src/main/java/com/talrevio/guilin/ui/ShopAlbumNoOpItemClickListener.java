/*
 * Item-click listener for the shop album list that swallows every tap, so tapping an album image
 * opens nothing.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ShopAlbumNoOpItemClickListener implements AdapterView.OnItemClickListener
{
    final UserShopAlbumListActivity activity;

    ShopAlbumNoOpItemClickListener(UserShopAlbumListActivity activity)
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
