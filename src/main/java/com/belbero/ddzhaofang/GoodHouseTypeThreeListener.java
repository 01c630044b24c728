/*
 * Sets houseType to 3 before refreshHouses runs, so the callbacks that branch on houseType treat
 * the reply as type 3.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class GoodHouseTypeThreeListener implements View.OnClickListener {

    final GoodHouseActivity activity;

    GoodHouseTypeThreeListener(GoodHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.houseType = 3;
        activity.refreshHouses();

    }
}
