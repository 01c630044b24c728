/*
 * Opens a map app at the listing's coordinates, with av_pro_name as the marker title, by parsing
 * an intent URI.
 */
package com.belbero.ddzhaofang;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URISyntaxException;

class EsfMapClickListener implements View.OnClickListener {

    final ESFInfoActivity activity;

    EsfMapClickListener(ESFInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The title is URI-encoded so spaces or symbols in the name cannot break the query.
            // The Intent section fixes the scheme and target package.
            String uri = "intent://map/marker?location=" + activity.latLng.latitude + "," + activity.latLng.longitude + "&title=" + Uri.encode((String) activity.houseData.get("av_pro_name")) + "&content=&src=ExampleCompany|滴滴找房" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

            // Intent.getIntent turns the intent: string into an Intent and throws
            // URISyntaxException when the syntax is bad.
            Intent intent = Intent.getIntent(uri);
            activity.startActivity(intent);

        } catch (URISyntaxException | ActivityNotFoundException e) {
            // A malformed URI or a missing map app is only logged, and no screen opens.
            e.printStackTrace();
        }
    }
}
