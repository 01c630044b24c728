package com.belbero.ddzhaofang.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    /**
     * A null input gives null; filtering is off, so pixels are picked rather than smoothed.
     */
    public static Bitmap scaleBitmap(Bitmap ImageBitmap, int width, int height) {
        return ImageBitmap == null ? null : Bitmap.createScaledBitmap(ImageBitmap, width, height, false);
    }
}
