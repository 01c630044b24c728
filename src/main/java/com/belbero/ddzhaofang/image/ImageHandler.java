/*
 * Delivers a finished download to the callback together with the ImageView it was requested for.
 * It runs on the looper of the thread that created it, and message.obj may be null when decoding
 * failed.
 */
package com.belbero.ddzhaofang.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
    private final ImageView view;
    private final ImageLoadCallback callback;
    final ImageLoader loader;

    ImageHandler(ImageLoader loader, ImageLoadCallback callback,
                 ImageView imageView) {
        this.loader = loader;
        this.callback = callback;
        this.view = imageView;
    }

    @Override
    public void handleMessage(Message message) {
        callback.onImageLoaded(view, (Bitmap) message.obj);
    }
}
