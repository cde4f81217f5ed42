/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): ItemizedOverlay,
 * an overlay of marked points. populate() reads the items through size() and createItem(int);
 * draw puts the marker at each item's point, the focused item last. The map has no touch
 * handling, so taps are not dispatched to it.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public OverlayItem getItem(int position) {
		return items.get(position);
	}

	public void setFocus(OverlayItem item) {
		focus = item;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) return;
		Projection projection = mapView.getProjection();
		for (OverlayItem item : items) {
			if (item != focus) drawMarker(canvas, projection, item);
		}
		if (focus != null && items.contains(focus)) drawMarker(canvas, projection, focus);
	}

	private void drawMarker(Canvas canvas, Projection projection, OverlayItem item) {
		Point point = projection.toPixels(item.getPoint(), null);
		canvas.save();
		canvas.translate(point.x, point.y);
		defaultMarker.draw(canvas);
		canvas.restore();
	}
}
