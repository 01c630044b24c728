// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the user's location is shown.
package com.baidu.mapapi.map;

/**
 * Display settings for the "my location" layer. The values are only kept.
 */
public final class MyLocationConfiguration {

	/** How the map follows the user's location. */
	public enum LocationMode {
		/** Show the location without moving the map. */
		NORMAL
	}

	/**
	 * The Baidu SDK's LocationMode also has FOLLOWING and COMPASS, which this enum lacks, so only
	 * NORMAL can be kept here.
	 */
	private final LocationMode locationMode;
	private final boolean enableDirection;
	private final BitmapDescriptor customMarker;

	/**
	 * @param mode how the map follows the location
	 * @param enableDirection whether the heading is shown
	 * @param customMarker icon for the location, or null for the default dot
	 */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
