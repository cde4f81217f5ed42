/*
 * Map overlay for the detail screen that keeps its own marker list, each marker drawn with a
 * bottom-centre anchored drawable, and paints each marker's title in white text above and to the
 * left of its point. addItem appends and then calls populate, so the map layer rebuilds from
 * createItem and size, which both read the same list.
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

class InfoMapOverlay extends ItemizedOverlay {

	final InfoDetailTemplate_05_Activity activity;
	/**
	 * Backs createItem, size and onTap; every addition must be followed by populate for the map to
	 * pick it up.
	 */
	private ArrayList items = new ArrayList();// 用来存放覆盖物的ArrayList
	
	/**
	 * Set only by the three-argument constructor; draw reads it for display metrics and the text
	 * colour.
	 */
	private Context context;

	/**
	 * 传入drawable就可以将创建的类的drawable指向这个覆盖物，作为默认覆盖物
	 */
	public InfoMapOverlay(InfoDetailTemplate_05_Activity a, Drawable drawable) {
		super(ItemizedOverlay.boundCenterBottom(drawable));
		activity = a;
	}
	
	public InfoMapOverlay(InfoDetailTemplate_05_Activity a, Drawable drawable, Context c) {
		super(ItemizedOverlay.boundCenterBottom(drawable));
		activity = a;
		context = c;
	}

	/**
	 * 向标注数组中添加标注，并且刷新
	 */
	public void addItem(OverlayItem item) {
		items.add(item);
		populate();
	}

	/**
	 * 创建每个覆盖物
	 */
	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean b) {
		super.draw(canvas, mapView, b);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		Projection projection = mapView.getProjection(); // 地理坐标系 与 像素坐标系 转换工具类

		// 画文字
		for (int index = size() - 1; index >= 0; index--) {
			OverlayItem overLayItem = getItem(index);// 得到该覆盖物
			String title = overLayItem.getTitle();

			Point point = projection.toPixels(overLayItem.getPoint(), null);// 用于得到该覆盖物的地理坐标系 转 像素坐标系
			
			// 画笔属性
			Paint paintText = new Paint();
			paintText.setColor(context.getResources().getColor(R.color.white));
			paintText.setTextSize(16 * metrics.density);
			
			// Titles over 8 characters are cut to 7 plus an ellipsis, so a 10-character title
			// becomes its first 7 characters and "..."; an 8-character title stays whole.
			if (title.length() > 8) {
				 title = title.substring(0, 7) + "..."; //只显示7个字，多余用...表示
			}
			// Offsets scale with density: at density 2.0 the text starts 120 px left of and 110 px
			// above the marker point.
			canvas.drawText(title, point.x - (int) (60 * metrics.density), point.y - (int) (55 * metrics.density), paintText);
		}
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	protected boolean onTap(int index) {
		// Focusing the tapped marker and returning true marks the tap as handled.
		OverlayItem item = (OverlayItem) items.get(index);
		setFocus(item);
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return super.onTap(pt, mapView);
	}

	@Override
	public int size() {
		return items.size();
	}
}
