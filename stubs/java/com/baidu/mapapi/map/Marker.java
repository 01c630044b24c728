// Stand-in for the Baidu map SDK's Marker: a pin shown on the map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker added from {@link MarkerOptions}. Its icon is drawn by {@link MapView} with the
 * anchor point on the marker's position, and a tap inside the icon reports the marker to the
 * map's {@link BaiduMap.OnMarkerClickListener}.
 */
public final class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final float anchorX;
	private final float anchorY;
	private final String title;

	Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, String title) {
		this.position = position;
		this.icon = icon;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.title = title;
	}

	/** The title given with {@link MarkerOptions#title(String)}, or null. */
	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	Bitmap getBitmap() {
		return icon.getBitmap();
	}

	/**
	 * The icon's rectangle on screen when the marker's position is at the given screen point.
	 */
	RectF iconBounds(Point at) {
		Bitmap bitmap = getBitmap();
		float left = at.x - anchorX * bitmap.getWidth();
		float top = at.y - anchorY * bitmap.getHeight();
		return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
	}
}
