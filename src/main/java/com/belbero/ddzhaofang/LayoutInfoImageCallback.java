/*
 * Takes a loaded layout image and scales it to 180 by 240 dp, converted to pixels with the
 * activity's context. It then sets a mutable ARGB_8888 copy on the target image view.
 */
package com.belbero.ddzhaofang;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belbero.ddzhaofang.image.ImageLoadCallback;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class LayoutInfoImageCallback implements ImageLoadCallback
{
    final LayoutInfoActivity activity;

    LayoutInfoImageCallback(LayoutInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap)
    {

        bitmap = BitmapUtil.scaleBitmap(bitmap, DensityUtil.dpToPx(this.activity.context, 180F), DensityUtil.dpToPx(this.activity.context, 240F));
        // copy with true returns a new mutable bitmap, and that copy is the one that is displayed.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView.setImageBitmap(mutableBitmap);
    }

}
