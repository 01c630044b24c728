/*
 * Shows the first page of good houses for the current houseType after dismissing the loading
 * dialog.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class GoodHouseResultCallback extends HttpCallback {

    final GoodHouseActivity activity;

    GoodHouseResultCallback(GoodHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();
        // No item check is made here, so the show methods also receive empty responses. A
        // houseType outside 1 to 3 only dismisses the dialog.
        if (activity.houseType == 1) {
            activity.showNewHouses(response);
        } else if (activity.houseType == 2) {
            activity.showEsfHouses(response);
        } else if (activity.houseType == 3) {
            activity.showRentHouses(response);
        }
    }

}
