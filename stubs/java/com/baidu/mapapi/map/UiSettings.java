// Stand-in for the Baidu map SDK's UiSettings: the map's gesture switches.
package com.baidu.mapapi.map;

/**
 * Gesture settings of a map. The stand-in map has no gestures, so the value is only kept.
 */
public final class UiSettings {

	private boolean allGesturesEnabled = true;

	UiSettings() {
	}

	/** Turns all map gestures (pan, zoom, rotate, overlook) on or off. */
	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}
}
