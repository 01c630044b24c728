// Stand-in for the Baidu map SDK's Overlay: something drawn on the map (here only markers).
package com.baidu.mapapi.map;

/**
 * Base of everything {@link BaiduMap#addOverlay(OverlayOptions)} returns.
 */
public abstract class Overlay {

	/**
	 * Holds nothing, unlike the Baidu SDK's Overlay, which has remove and visibility methods.
	 */
	Overlay() {
	}
}
