/*
 * Scales a bitmap to an exact width and height without filtering, and passes null through
 * unchanged.
 */
package com.belbero.ddzhaofang.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
