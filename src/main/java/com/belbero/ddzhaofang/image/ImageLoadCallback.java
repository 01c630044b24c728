/*
 * Receives a decoded bitmap, or null, for the view that requested it.
 */
package com.belbero.ddzhaofang.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
