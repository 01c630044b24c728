/*
 * Opens LayoutInfoActivity for a tapped row in the property's layout list. It passes the row's
 * av_name, av_price, av_gfa and av_image_path, a layout string that formatLayout builds from
 * av_room, av_hall and av_toilet, and the project's pro_phone.
 */
package com.belbero.ddzhaofang;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PropertyListItemClickListener implements AdapterView.OnItemClickListener {
    final PropertyInfoLoadCallback callback;
    PropertyListItemClickListener(PropertyInfoLoadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reaches the activity through the callback, relying on the layoutAdapter that
        // PropertyInfoLoadCallback set just before attaching this listener.
        Map record = (Map)this.callback.activity.layoutAdapter.getItem(position);
        LayoutInfoActivity.start(this.callback.activity.context, (String)record.get("av_name"), this.callback.activity.formatLayout((String)record.get("av_room"), (String)record.get("av_hall"), (String)record.get("av_toilet")), (String)record.get("av_price"), (String)record.get("av_gfa"), (String)record.get("av_image_path"), (String)this.callback.activity.houseInfo.get("pro_phone"));
    }
}
