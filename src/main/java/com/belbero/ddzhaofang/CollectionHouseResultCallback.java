/*
 * Handles the first page of collected houses and dismisses the loading dialog before anything
 * else. With items, it shows the list, hides the empty view and sets a new adapter for the
 * activity's houseType. With no items, it hides the list and shows the empty view.
 */
package com.belbero.ddzhaofang;

import android.view.View;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class CollectionHouseResultCallback extends HttpCallback {

    final CollectionHouseActivity activity;

    CollectionHouseResultCallback(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noInfoView.setVisibility(View.GONE);
            // The list is made visible before this type check, so a houseType outside 1 to 3 shows
            // the list without setting a new adapter.
            if (activity.houseType == 1) {
                activity.setHouseAdapter(response);
            } else if (activity.houseType == 2) {
                activity.setEsfAdapter(response);
            } else if (activity.houseType == 3) {
                activity.setZuAdapter(response);
            }

        } else {
            activity.listView.setVisibility(View.GONE);
            activity.noInfoView.setVisibility(View.VISIBLE);
        }
    }

}
