/*
 * Sets a bitmap delivered by the image loader onto its view. The bitmap is scaled to the
 * activity's screen width and 200 dp, then copied as mutable ARGB_8888.
 */
package com.belbero.ddzhaofang;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belbero.ddzhaofang.image.ImageLoadCallback;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class GalleryImageCallback implements ImageLoadCallback {

    final GalleryAdapter adapter;

    GalleryImageCallback(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // Any exception while scaling or copying leaves the view without an image.
        try {
            Bitmap image = BitmapUtil.scaleBitmap(bitmap, adapter.activity.screenWidth, DensityUtil.dpToPx(adapter.context, 200.0f));
            imageView.setImageBitmap(image.copy(Bitmap.Config.ARGB_8888, true));

        } catch (Exception e) {

        }
    }
}
