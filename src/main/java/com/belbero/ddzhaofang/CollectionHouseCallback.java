/*
 * Handles a later page of collected houses. It always dismisses the loading dialog first. A
 * non-empty response is appended through the activity method for its houseType, and an empty
 * response shows a no-more-data toast.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class CollectionHouseCallback extends HttpCallback {

    final CollectionHouseActivity activity;

    CollectionHouseCallback(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            // A houseType outside 1 to 3 appends nothing and shows no toast.
            if (activity.houseType == 1) {
                activity.appendHouses(response);
            } else if (activity.houseType == 2) {
                activity.appendEsf(response);
            } else if (activity.houseType == 3) {
                activity.appendZu(response);
            }
        } else {
            activity.showToast("已没数据");
        }
    }
}
