// Stand-in for the Baidu map SDK's Projection: converts between screen points and LatLng.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between points in the {@link MapView} (pixels, origin at its top-left corner) and
 * geographic points, using the map's current status and the view's size.
 * <p>
 * The scheme is linear: the view's centre shows the status target, and at zoom z one pixel is
 * 360 / (256 * 2^z) degrees of both longitude and latitude. x grows eastward; y grows downward,
 * so latitude decreases down the screen.
 */
public final class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	/** The geographic point shown at the given view pixel. */
	public LatLng fromScreenLocation(Point point) {
		MapStatus status = map.getMapStatus();
		// Latitude gets the same degrees per pixel as longitude, unlike the Baidu SDK, whose
		// Mercator projection gives a pixel less latitude away from the equator.
		double degrees = degreesPerPixel(status.zoom);
		double dx = point.x - map.getMapView().getWidth() / 2.0;
		double dy = point.y - map.getMapView().getHeight() / 2.0;
		return new LatLng(status.target.latitude - dy * degrees,
				status.target.longitude + dx * degrees);
	}

	/** The view pixel (rounded) at which the given geographic point is shown. */
	public Point toScreenLocation(LatLng latLng) {
		MapStatus status = map.getMapStatus();
		double degrees = degreesPerPixel(status.zoom);
		double x = map.getMapView().getWidth() / 2.0
				+ (latLng.longitude - status.target.longitude) / degrees;
		double y = map.getMapView().getHeight() / 2.0
				- (latLng.latitude - status.target.latitude) / degrees;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	private static double degreesPerPixel(float zoom) {
		return 360.0 / (256.0 * Math.pow(2, zoom));
	}
}
