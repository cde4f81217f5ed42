/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): Projection,
 * from map points to the MapView's pixels. The stand-in uses the plain web-Mercator projection
 * around the view's centre at its zoom level (256 pixels for the world at level 0).
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) out = new Point();
		double worldSize = 256 * Math.pow(2, mapView.zoom);
		GeoPoint center = mapView.center;
		out.x = (int) Math.round((mercatorX(in) - mercatorX(center)) * worldSize) + mapView.getWidth() / 2;
		out.y = (int) Math.round((mercatorY(in) - mercatorY(center)) * worldSize) + mapView.getHeight() / 2;
		return out;
	}

	private static double mercatorX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360;
	}

	private static double mercatorY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
