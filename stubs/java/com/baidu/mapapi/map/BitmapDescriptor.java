// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image for a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Holds a marker icon's bitmap. Made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {

	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
