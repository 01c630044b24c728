/*
 * Receives bitmaps that the image loader delivers later for PropertyImageAdapter. It treats them
 * like the adapter's immediate path: scale to the activity's screen width by 200dp, copy as
 * mutable ARGB_8888, then set on the view.
 */
package com.belbero.ddzhaofang;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belbero.ddzhaofang.image.ImageLoadCallback;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class PropertyImageLoadCallback implements ImageLoadCallback {
    final PropertyImageAdapter adapter;
    PropertyImageLoadCallback(PropertyImageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // A null bitmap clears the view instead of being scaled.
        if(bitmap == null){
            imageView.setImageBitmap(null);
        }else{
            Bitmap newBm = BitmapUtil.scaleBitmap(bitmap, adapter.activity.screenWidth, DensityUtil.dpToPx(adapter.context, 200.0F));
            imageView.setImageBitmap(newBm.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
