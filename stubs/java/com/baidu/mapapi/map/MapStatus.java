// Stand-in for the Baidu map SDK's MapStatus: the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A map status: centre point and zoom level.
 * <p>
 * A status built by {@link Builder} may leave either part unset ({@code target} null,
 * {@code zoom} NaN); when such a status is applied to a {@link BaiduMap}, the unset parts keep
 * the map's current values. The status returned by {@link BaiduMap#getMapStatus()} is always
 * complete.
 */
public final class MapStatus {

	/** Map centre, or null if not set. */
	public final LatLng target;
	/** Zoom level, or NaN if not set. */
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** Builds a status; parts that are not set stay as they are on the map. */
	public static final class Builder {

		private LatLng target;
		private float zoom = Float.NaN;

		public Builder() {
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}

	@Override
	public String toString() {
		return "MapStatus(target=" + target + ", zoom=" + zoom + ")";
	}
}
