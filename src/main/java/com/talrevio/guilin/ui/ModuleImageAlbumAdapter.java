/*
 * Adapts a list of ModuleImage to the URL-array AlbumAdapter. It starts the parent with an empty
 * array, then replaces it with the thumbnail URLs, and rebuilds that array from the shared list on
 * every notifyDataSetChanged.
 */
package com.talrevio.guilin.ui;

import android.content.Context;

import com.talrevio.guilin.model.ModuleImage;

import java.util.List;

/**
 * Thumbnail grid over a list of {@link ModuleImage}. The thumbnail URLs are taken from the list
 * again on each notifyDataSetChanged, so items appended to the list show after that call.
 */
public class ModuleImageAlbumAdapter extends AlbumAdapter {
	final List list;

	public ModuleImageAlbumAdapter(Context context, List list) {
		super(context, new String[0]);
		this.list = list;
		setUrls(thumbUrls());
	}

	private String[] thumbUrls() {
		String[] urls = new String[list.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = ((ModuleImage) list.get(i)).getThumbUrl();
		}
		return urls;
	}

	@Override
	public void notifyDataSetChanged() {
		// The URLs are set before the parent notifies, so the views redrawn by the notification
		// see the new array.
		setUrls(thumbUrls());
		super.notifyDataSetChanged();
	}
}
