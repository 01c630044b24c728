/*
 * Gallery adapter that shows one ImageView for each URL in the activity's imageUrls list. For each
 * position it asks the activity's imageLoader for the bitmap. A bitmap returned at once is scaled
 * to the screen width by 200dp and shown; a later delivery goes through PropertyImageLoadCallback,
 * which applies the same scaling. Each image also gets a PropertyImageClickListener for its path.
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

public class PropertyImageAdapter  extends BaseAdapter{
    Context context;
    final PropertyInfoActivity activity;
    public PropertyImageAdapter(PropertyInfoActivity activity,Context context){
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.activity.imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds a new ImageView and a new load
        // callback.
        ImageView image = new ImageView(this.context);
        String path = (String)this.activity.imageUrls.get(position);
        Bitmap bm = activity.imageLoader.loadBitmap(image, path, new PropertyImageLoadCallback(this));
        if(bm != null){
            Bitmap newBm = BitmapUtil.scaleBitmap(bm, this.activity.screenWidth, DensityUtil.dpToPx(this.context, 200.0F));
            // copy with isMutable true hands the view a separate mutable ARGB_8888 bitmap.
            image.setImageBitmap(newBm.copy(Bitmap.Config.ARGB_8888, true));
        }else{
            // When the loader has nothing yet, the view starts empty.
            image.setImageBitmap(null);
        }
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(new PropertyImageClickListener(this,path));
        return image;
    }

}
