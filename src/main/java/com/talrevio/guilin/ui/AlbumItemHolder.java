/*
 * Caches an album row's ImageView, stored as the row view's tag, so getView skips findViewById on
 * reuse.
 */
package com.talrevio.guilin.ui;

import android.widget.ImageView;

public class AlbumItemHolder {
	final AlbumAdapter adapter;
	ImageView image;

	protected AlbumItemHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
