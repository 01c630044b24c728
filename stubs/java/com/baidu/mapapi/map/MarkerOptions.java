// Stand-in for the Baidu map SDK's MarkerOptions: builder for a map marker (pin).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Describes a {@link Marker}: position, icon, anchor and title.
 * <p>
 * The anchor is the point of the icon placed on the position, each coordinate a fraction of the
 * icon's width or height (0..1). The default is (0.5, 1), the middle of the bottom edge.
 */
public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private float anchorX = 0.5f;
	private float anchorY = 1f;
	private String title;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * @throws IllegalArgumentException if the position, the icon or its bitmap is missing
	 */
	@Override
	Overlay createOverlay() {
		if (position == null) {
			throw new IllegalArgumentException("marker position must not be null");
		}
		if (icon == null || icon.getBitmap() == null) {
			throw new IllegalArgumentException("marker icon must not be null");
		}
		return new Marker(position, icon, anchorX, anchorY, title);
	}
}
