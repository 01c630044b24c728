package com.belbero.ddzhaofang;

import android.content.Intent;
import android.view.View;

import com.belbero.ddzhaofang.util.ImageIntentFactory;
import com.belbero.ddzhaofang.storage.StoragePaths;

import java.io.File;

/**
 * Opens a full-size view of a gallery image, if it is cached.
 */
class PropertyImageClickListener implements View.OnClickListener {
    private final String path;
    final PropertyImageAdapter adapter;
    PropertyImageClickListener(PropertyImageAdapter adapter,String path){
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // Cache name is the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg". No '/' uses
        // the whole path. imagesDir must end with a separator.
        File file = new File(StoragePaths.imagesDir+ path.substring(path.lastIndexOf("/")+1));
        if(file.exists()){
            Intent intent = ImageIntentFactory.createViewIntent(StoragePaths.imagesDir+ path.substring(path.lastIndexOf("/")+1));
            this.adapter.context.startActivity(intent);
        }else{
            // Not cached yet; the user is asked to retry later.
            adapter.activity.showToast("图片不存在，请稍候再试");
        }
    }
}
