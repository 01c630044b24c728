/*
 * Opens the rental's location as a marker in the Baidu Map app. The intent URI is built from the
 * activity's location and the listing's av_pro_name.
 */
package com.belbero.ddzhaofang;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URISyntaxException;

class RentInfoMapClickListener implements View.OnClickListener {
    final RentInfoActivity activity;
    RentInfoMapClickListener(RentInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = Intent.getIntent("intent://map/marker?location=" + this.activity.location.latitude + "," + this.activity.location.longitude
                    + "&title=" + Uri.encode((String) this.activity.houseData.get("av_pro_name"))
                    + "&content=&src=ExampleCo|滴滴找房#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            this.activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // A malformed URI or a missing map app is only logged.
            e.printStackTrace();
        }
    }
}
