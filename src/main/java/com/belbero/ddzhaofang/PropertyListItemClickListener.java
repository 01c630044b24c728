package com.belbero.ddzhaofang;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Item click on the layout list; it reaches the activity through the load callback.
 */
class PropertyListItemClickListener implements AdapterView.OnItemClickListener {
    final PropertyInfoLoadCallback parent;
    PropertyListItemClickListener(PropertyInfoLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here parent is the AdapterView argument; this.parent is the callback.
        Map record = (Map)this.parent.activity.photoAdapter.getItem(position);
        // Layout fields come from the clicked record, but the phone comes from the project's
        // houseInfo.
        LayoutInfoActivity.start(this.parent.activity.context, (String)record.get("av_name"), this.parent.activity.formatLayout((String)record.get("av_room"), (String)record.get("av_hall"), (String)record.get("av_toilet")), (String)record.get("av_price"), (String)record.get("av_gfa"), (String)record.get("av_image_path"), (String)this.parent.activity.houseInfo.get("pro_phone"));
    }
}
