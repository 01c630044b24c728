/*
 * Opens the property's location as a marker in the Baidu Map app. The intent URI is built from the
 * activity's location and the project's pro_name.
 */
package com.belbero.ddzhaofang;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URISyntaxException;

class PropertyMapClickListener implements View.OnClickListener {
    final PropertyInfoActivity activity;
    PropertyMapClickListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = Intent.getIntent("intent://map/marker?location="+ this.activity.location.latitude+","+ this.activity.location.longitude
                    +"&title="+ Uri.encode((String) this.activity.houseInfo.get("pro_name"))
                    +"&content=&src=ExampleCo|滴滴找房#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            this.activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // A malformed URI or a missing map app is only logged; the tap then does nothing.
            e.printStackTrace();
        }
    }
}
