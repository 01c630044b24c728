package com.belbero.ddzhaofang.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.belbero.ddzhaofang.storage.StoragePaths;
import com.belbero.ddzhaofang.util.HttpStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

class DownloadThread extends Thread {
    private final String url;
    private final Handler handler;
    final ImageLoader loader;

    DownloadThread(ImageLoader loader, String url, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        InputStream in = HttpStreams.openStream(this.url);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (Exception ignored) {

        }
        // A failed decode is cached as an empty reference, so the next load of this URL downloads
        // again.
        this.loader.cache.put(this.url, new SoftReference<>(bitmap));

        // The result is delivered before the disk copy is written, so the callback can run before
        // the file exists.
        Message message = handler.obtainMessage(0, bitmap);
        handler.sendMessage(message);

        // A failed download must not leave an empty file in the image cache
        if (bitmap == null) {
            return;
        }

        File imageDir = new File(StoragePaths.imagesDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // The file name must follow the same last-segment rule as the lookup in ImageLoader, or
        // disk hits stop matching. The copy is written under a name of this thread's and renamed
        // when whole, so that lookup never finds a half-written file.
        String imageName = this.url.substring(this.url.lastIndexOf("/") + 1);
        File imageFile = new File(StoragePaths.imagesDir + imageName + "." + getId());
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (Exception ignored) {

            }
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // The file is always written as PNG whatever its extension; write errors are ignored
            // and the memory copy still serves.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            imageFile.renameTo(new File(StoragePaths.imagesDir + imageName));
        } catch (Exception ignored) {

        }
    }
}
