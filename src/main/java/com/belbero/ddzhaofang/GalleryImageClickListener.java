/*
 * Opens the locally stored copy of a gallery image in a viewer, or shows a toast when that file is
 * not there yet.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.view.View;

import com.belbero.ddzhaofang.util.ImageIntentFactory;
import com.belbero.ddzhaofang.storage.StoragePaths;

import java.io.File;

class GalleryImageClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    private final String fileName;
    GalleryImageClickListener(GalleryAdapter adapter,String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;

    }

    @Override
    public void onClick(View v) {
        // The local name is the text after the last slash, appended to StoragePaths.imagesDir, so
        // "a/b/c.jpg" gives imagesDir plus "c.jpg". A path with no slash is used whole, because
        // lastIndexOf returns -1.
        File file = new File(StoragePaths.imagesDir +
                fileName.substring(fileName.lastIndexOf("/") + 1));
        if(file.exists()){
            Intent intent = ImageIntentFactory.
                    createViewIntent(StoragePaths.imagesDir +
                            fileName.substring(fileName.lastIndexOf("/") + 1));
            adapter.context.startActivity(intent);
        }else {
            adapter.activity.showToast("图片不存在，请稍候再试");
        }

    }
}
