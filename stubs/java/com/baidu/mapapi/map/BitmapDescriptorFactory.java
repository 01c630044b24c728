// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: wraps bitmaps as marker icons.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Factory for {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/** Wraps the bitmap (not copied). A null bitmap gives a descriptor that a marker rejects. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
