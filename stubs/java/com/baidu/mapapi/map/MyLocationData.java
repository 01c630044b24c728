// Stand-in for the Baidu map SDK's MyLocationData: the user's location shown on the map.
package com.baidu.mapapi.map;

/**
 * The user's location for the "my location" layer, made with {@link Builder}.
 */
public final class MyLocationData {

	final double latitude;
	final double longitude;

	private MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Builds a {@link MyLocationData}. */
	public static final class Builder {

		/**
		 * The Baidu SDK's Builder also sets accuracy, direction and speed; this one keeps only the
		 * position.
		 */
		private double latitude;
		private double longitude;

		public Builder() {
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude);
		}
	}
}
