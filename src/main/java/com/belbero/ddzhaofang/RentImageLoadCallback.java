/*
 * Callback for RentImageAdapter's image loader. It scales a delivered bitmap to the activity's
 * screen width by 200dp, copies it as mutable ARGB_8888 and sets it on the view.
 */
package com.belbero.ddzhaofang;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belbero.ddzhaofang.image.ImageLoadCallback;
import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

class RentImageLoadCallback implements ImageLoadCallback {
    final RentImageAdapter adapter;
    RentImageLoadCallback(RentImageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
         // There is no null check. Any exception thrown while scaling, copying or setting is
         // swallowed, and the view keeps its previous content.
         try{
             Bitmap newBm = BitmapUtil.scaleBitmap(bitmap, adapter.activity.screenWidth, DensityUtil.dpToPx(adapter.context, 200.0F));
             imageView.setImageBitmap(newBm.copy(Bitmap.Config.ARGB_8888,true));
         }catch (Exception ex){}
    }
}
