/*
 * Opens the layout photo from local storage. The file name is the part of the activity's imagePath
 * after its last slash, looked up in StoragePaths.imagesDir. A view intent is started if that file
 * exists, otherwise a toast asks to try later.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.view.View;

import com.belbero.ddzhaofang.storage.StoragePaths;
import com.belbero.ddzhaofang.util.ImageIntentFactory;

import java.io.File;

class LayoutInfoPhotoClickListener implements View.OnClickListener
{
    final LayoutInfoActivity activity;

    LayoutInfoPhotoClickListener(LayoutInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // For imagePath "a/b/p.jpg" the name is "p.jpg". A path with no slash gives lastIndexOf
        // -1, so substring(0) keeps the whole path.
        if(new File(StoragePaths.imagesDir + activity.imagePath.substring(activity.imagePath.lastIndexOf("/") + 1)).exists())
        {
            Intent intent = ImageIntentFactory.createViewIntent(StoragePaths.imagesDir + activity.imagePath.substring(activity.imagePath.lastIndexOf("/") + 1));
            activity.context.startActivity(intent);
        }else {
            activity.showToast("图片不存在，请稍候再试");
        }
    }


}
