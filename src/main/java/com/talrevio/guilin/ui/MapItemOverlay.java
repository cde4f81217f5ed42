/*
 * A map overlay that holds a list of OverlayItem markers and draws each item's title and snippet
 * as white text offset from its point. Items are added one at a time, and each add calls populate
 * so the base class rebuilds its items through createItem and size. Tapping an item gives it
 * focus.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.talrevio.nanning.R;

import java.util.ArrayList;

class MapItemOverlay extends ItemizedOverlay {

	private ArrayList items = new ArrayList();

	private Context context;
	
	private boolean titleShown;
	
	private boolean snippetShown;

	public MapItemOverlay(Drawable marker) {
		// boundCenterBottom anchors the bottom center of the marker on the item's point.
		super(boundCenterBottom(marker));
	}

	public MapItemOverlay(Drawable marker, Context context, 
			boolean titleShown, boolean snippetShown) {
		super(boundCenterBottom(marker));
		this.context = context;
		this.titleShown = titleShown;
		this.snippetShown = snippetShown;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
		// populate must follow each add, or the base overlay will not see the new item.
		populate();
	}

	protected OverlayItem createItem(int i) {
		return ((OverlayItem) items.get(i));
	}

	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);
        // Text sizes and offsets are given in dp and scaled by density; at density 1.5 the title
        // is drawn 195 px to the left of the point and 142 px above it.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Projection projection = mapView.getProjection(); 
		// Walks the items from the last to the first.
		for (int index = size() - 1; index >= 0; index--) {
			OverlayItem overLayItem = getItem(index);
			Point p = projection.toPixels(overLayItem.getPoint(), null);
			Paint paintText = new Paint();
			paintText.setColor(context.getResources().getColor(R.color.white));
			Paint snippetPaintText = new Paint();
			snippetPaintText.setColor(context.getResources().getColor(R.color.white));
			paintText.setTextSize(16 * dm.density);
			snippetPaintText.setTextSize(14 * dm.density);
			// Titles longer than 13 characters are cut to their first 12 plus "...", and snippets
			// longer than 20 characters are cut to their first 18 plus "...".
			String tt = overLayItem.getTitle().length() > 13 ? overLayItem.getTitle().substring(0, 12) + "..." : overLayItem
			.getTitle();
			canvas.drawText(tt, (p.x - (int)(130 * dm.density)), (p.y - (int)(95 * dm.density)), paintText);
			tt = overLayItem.getSnippet().length() > 20 ? overLayItem.getSnippet().substring(0, 18) + "..." : overLayItem
					.getSnippet();
			canvas.drawText(tt, (p.x - (int)(130 * dm.density)), (p.y - (int)(75 * dm.density)), snippetPaintText);
		}
	}

	protected boolean onTap(int i) {
		setFocus((OverlayItem) items.get(i));
		return true;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}

	public int size() {
		return (items.size());
	}

}
