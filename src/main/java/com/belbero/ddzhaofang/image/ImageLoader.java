/*
 * Loads an image in three steps. It tries an in-memory map of URL to SoftReference, then a file in
 * the image directory named after the URL's last path segment, and then starts a DownloadThread.
 * The download thread fills the map and writes the disk copy, and it reports back through an
 * ImageHandler. A bitmap is returned at once only on a memory or disk hit; otherwise the result is
 * null and the bitmap arrives later through the callback.
 */
package com.belbero.ddzhaofang.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.belbero.ddzhaofang.storage.StoragePaths;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    // Download threads write it while the main thread reads it.
    Map cache = null;

    public ImageLoader() {
        this.cache = new ConcurrentHashMap();
    }

    @SuppressLint("HandlerLeak")
    public Bitmap loadBitmap(ImageView imageView, String imageUrl,
                             ImageLoadCallback callback) {
        if (imageUrl == null) {
            return null;
        }
        Bitmap bitmap = null;
        // A URL whose soft reference was cleared skips the disk lookup and goes straight to a new
        // download.
        if (this.cache.containsKey(imageUrl)) {
            bitmap = (Bitmap) ((SoftReference) this.cache.get(imageUrl)).get();
            if (bitmap != null)
                return bitmap;
        } else {
            String imageName = imageUrl.substring(
                    imageUrl.lastIndexOf("/") + 1, imageUrl.length());
            File[] files = new File(StoragePaths.imagesDir).listFiles();

            int i = 0;
            if (files != null) {
                while (i < files.length) {
                    if (!(imageName.equals(files[i].getName()))) {
                        i++;
                    } else {
                        break;
                    }
                }
                if (i < files.length) {
                    // A disk hit is decoded and returned without being put into the map, so later
                    // calls read the file again.
                    bitmap = BitmapFactory.decodeFile(StoragePaths.imagesDir + imageName);

                    return bitmap;
                }
            }
        }
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        Handler mHandler = new ImageHandler(this, callback, imageView);
        new DownloadThread(this, imageUrl, mHandler).start();
        return null;
    }
}
