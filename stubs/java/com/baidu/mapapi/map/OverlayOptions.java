// Stand-in for the Baidu map SDK's OverlayOptions: the description an overlay is made from.
package com.baidu.mapapi.map;

/**
 * Options from which {@link BaiduMap#addOverlay(OverlayOptions)} makes an {@link Overlay}.
 */
public abstract class OverlayOptions {

	OverlayOptions() {
	}

	/** Makes the overlay these options describe. */
	abstract Overlay createOverlay();
}
