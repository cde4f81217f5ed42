/*
 * Handles a tap on an album row's remove icon by passing the bound position to deleteImage on the
 * adapter's context, which must be a UserShopAlbumListActivity for the cast to succeed.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.ui.UserShopAlbumListActivity;

class AlbumRemoveListener implements View.OnClickListener{

	final UserShopAlbumAdapter owner;
	
	private final int position;
	
	AlbumRemoveListener(UserShopAlbumAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
    }

	@Override
	public void onClick(View view) {
		((UserShopAlbumListActivity)owner.context).deleteImage(position);
	}
	
}
