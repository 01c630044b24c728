// Stand-in for the Baidu map SDK's MapView: a plain view that draws the map's markers.
package com.baidu.mapapi.map;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Shows a {@link BaiduMap}: a light background with each marker's icon drawn at its projected
 * position (see {@link Projection}), and the "my location" dot when that layer is on.
 * <p>
 * A tap (ACTION_UP) inside a marker's icon hands that marker to the map's
 * {@link BaiduMap.OnMarkerClickListener}; where icons overlap, the one drawn on top wins.
 */
public class MapView extends View {

	private static final int BACKGROUND_COLOR = Color.rgb(0xF2, 0xEF, 0xE9);
	private static final int MY_LOCATION_COLOR = Color.rgb(0x2B, 0x7B, 0xE4);

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(BACKGROUND_COLOR);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Lifecycle hook; nothing to do. */
	public void onResume() {
	}

	/** Lifecycle hook; nothing to do. */
	public void onPause() {
	}

	/** Lifecycle hook; nothing to do. */
	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection projection = map.getProjection();
		for (Marker marker : map.markers()) {
			RectF bounds = marker.iconBounds(projection.toScreenLocation(marker.getPosition()));
			canvas.drawBitmap(marker.getBitmap(), bounds.left, bounds.top, paint);
		}
		LatLng myLocation = map.shownMyLocation();
		if (myLocation != null) {
			Point p = projection.toScreenLocation(myLocation);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, 12f, paint);
			paint.setColor(MY_LOCATION_COLOR);
			canvas.drawCircle(p.x, p.y, 9f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the ACTION_UP of a tap is acted on. Dragging or pinching never pans or zooms the
		// map here, unlike the SDK's MapView, which does both with gestures.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			Marker hit = markerAt(event.getX(), event.getY());
			if (hit != null) {
				map.clickMarker(hit);
			}
		}
		// The map takes the whole gesture, so it also gets the ACTION_UP.
		return true;
	}

	/** The top-most marker whose icon contains the view point (edges included), or null. */
	private Marker markerAt(float x, float y) {
		Projection projection = map.getProjection();
		List<Marker> markers = map.markers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			RectF bounds = marker.iconBounds(projection.toScreenLocation(marker.getPosition()));
			if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom) {
				return marker;
			}
		}
		return null;
	}
}
