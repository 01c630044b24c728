/*
 * Draws a bitmap that ImageLoader hands over for a NewHouseAdapter row at 110 dp square, matching
 * the adapter's direct path. It shows a mutable ARGB_8888 copy of the scaled bitmap. A null bitmap
 * clears the view.
 */
package com.belbero.ddzhaofang.adapter;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.widget.ImageView;

import com.belbero.ddzhaofang.image.ImageLoadCallback;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class NewHouseImageCallback implements ImageLoadCallback {
	final NewHouseAdapter adapter;

	NewHouseImageCallback(NewHouseAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView iv, Bitmap bmp) {
		if (bmp == null) {
			iv.setImageBitmap(null);
		} else {
			Bitmap bmp2 = BitmapUtil.scaleBitmap(bmp,
			DensityUtil.dpToPx(adapter.context, 110),
			DensityUtil.dpToPx(adapter.context, 110));
			Bitmap bmp3 = bmp2.copy(Config.ARGB_8888, true);
			iv.setImageBitmap(bmp3);
		}
	}
}
