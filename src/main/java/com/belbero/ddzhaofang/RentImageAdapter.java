/*
 * Gallery adapter for the rental detail page that builds an ImageView for each path in the
 * activity's imagePaths. It uses the activity's imageLoader: a bitmap available at once is scaled
 * to the screen width by 200dp and shown, and later deliveries go through RentImageLoadCallback.
 * Each view also gets a RentImageClickListener for its path.
 */
package com.belbero.ddzhaofang;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belbero.ddzhaofang.util.BitmapUtil;
import com.belbero.ddzhaofang.util.DensityUtil;

public class RentImageAdapter extends BaseAdapter{
    Context context;
    final RentInfoActivity activity;
    public RentImageAdapter(RentInfoActivity activity, Context context){
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.activity.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the path string itself, while getItemId returns the position.
        return this.activity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new ImageView and callback are made on every call.
        ImageView image = new ImageView(this.context);
        String path = (String) this.activity.imagePaths.get(position);
        Bitmap bm = this.activity.imageLoader.loadBitmap(image, path, new RentImageLoadCallback(this));
        if(bm != null){
            // Any exception while scaling or copying is swallowed, which leaves the view without
            // an image.
            try {
                Bitmap newBm = BitmapUtil.scaleBitmap(bm, this.activity.screenWidth, DensityUtil.dpToPx(this.context, 200.0F));
                image.setImageBitmap(newBm.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception e) {}
        }
        // When bm is null, no bitmap is set here.
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(new RentImageClickListener(this,path));
        return image;
    }
}
