/*
 * Handles a bitmap the image loader delivers for a house row: a null bitmap clears the ImageView,
 * otherwise it is scaled and a mutable ARGB_8888 copy is shown.
 */
package com.belbero.ddzhaofang.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class HouseImageCallback implements com.belbero.ddzhaofang.image.ImageLoadCallback
{
	
	final HouseListAdapter adapter;
	
	HouseImageCallback(HouseListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onImageLoaded(ImageView imageView, Bitmap bitmap)
	{
		Bitmap bitmap2;
		if (bitmap == null)
		{
			imageView.setImageBitmap(null);
		}
		else
		{
			
			// Both sides become 100dp in pixels, the same sizing getView applies to bitmaps it
			// gets directly.
			bitmap2 = BitmapUtil.scaleBitmap(bitmap, DensityUtil.dpToPx(adapter.context, 100), DensityUtil.dpToPx(adapter.context, 100));
			bitmap2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
			
			imageView.setImageBitmap(bitmap2);
		}
	}
	
}
