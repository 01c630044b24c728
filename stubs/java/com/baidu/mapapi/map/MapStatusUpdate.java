// Stand-in for the Baidu map SDK's MapStatusUpdate: a pending change of the map status.
package com.baidu.mapapi.map;

/**
 * A change to apply with {@link BaiduMap#setMapStatus(MapStatusUpdate)}. Made by
 * {@link MapStatusUpdateFactory}.
 */
public final class MapStatusUpdate {

	/** The (possibly partial) status to apply. */
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
