/*
 * Handles the HTTP response for a property's details. After dismissing the loading dialog, it
 * takes the first response map, parses its listings JSON into layouts and its project JSON into
 * houseInfo, and wires them into the activity. It sets up the layout list first, then the info
 * views, then the image gallery. An empty or failed response only shows a toast.
 */
package com.belbero.ddzhaofang;

import android.view.View;

import com.belbero.ddzhaofang.adapter.NewHouseLayoutAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.util.HouseInfoParser;
import com.belbero.ddzhaofang.util.JsonUtils;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class PropertyInfoLoadCallback extends HttpCallback{
    final PropertyInfoActivity activity;
    PropertyInfoLoadCallback(PropertyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response){
        LoadingDialog.dismiss();
        if(this.hasItems(response)){
            Map map = (Map)response.get(0);
            // listings and project arrive as JSON strings. project is also kept raw in projectData
            // for PropertyParamsClickListener.
            this.activity.layouts = JsonUtils.parseJsonList((String)map.get("listings"));
            this.activity.projectData = (String)map.get("project");
            this.activity.houseInfo = HouseInfoParser.parseFirstMap((String)map.get("project"));
            // With no layouts the list is hidden, but an adapter and click listener are still
            // attached below.
            if(this.activity.layouts.size() <= 0){
                this.activity.layoutListView.setVisibility(View.GONE);
            }

            this.activity.layoutAdapter = new NewHouseLayoutAdapter(this.activity.context, this.activity.layouts);
            this.activity.layoutListView.setAdapter(this.activity.layoutAdapter);
            // The item listener reads layoutAdapter, so it must be set after the adapter.
            this.activity.layoutListView.setOnItemClickListener(new PropertyListItemClickListener(this));

            this.activity.showHouseInfo();

            // Only the project's main image path is added, one entry per successful load.
            this.activity.imageUrls.add((String)this.activity.houseInfo.get("pro_image_path"));
            this.activity.imageGallery.setAdapter(new PropertyImageAdapter(this.activity,this.activity.context));
        }else{
            this.activity.showToast("加载信息失败");
        }
    }
}
