/*
 * Supplies image views for the listing gallery from the activity's imagePaths list. Each view asks
 * the activity's imageLoader for its bitmap and passes a GalleryImageCallback for later delivery.
 * A bitmap returned right away is scaled to the screen width and 200 dp, then shown. Clicking a
 * view opens the full image through GalleryImageClickListener.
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

public class GalleryAdapter extends BaseAdapter {

    final ESFInfoActivity activity;
    Context context;

    public GalleryAdapter(ESFInfoActivity activity, Context c) {
        this.activity = activity;
        context = c;
    }

    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids change when imagePaths changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // A fresh ImageView is built on every call and convertView is not reused.
        imageView = new ImageView(context);
        String fileName = (String) activity.imagePaths.get(position);
        Bitmap data = activity.imageLoader.loadBitmap(imageView, fileName, new GalleryImageCallback(this));
        if (data != null) {
            try {
                // The scaled bitmap is copied as a mutable ARGB_8888 bitmap before it is set. Any
                // exception here leaves the view without an image.
                Bitmap image = BitmapUtil.scaleBitmap(data, activity.screenWidth, DensityUtil.dpToPx(context, 200.0f));
                imageView.setImageBitmap(image.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception e) {

            }
        }
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));

        // Each view keeps its own path, so a click opens the image of that position.
        imageView.setOnClickListener(new GalleryImageClickListener(this,fileName));

        return imageView;
    }

}
