/*
 * Sets houseType to 1 before refreshHouses, so the callbacks that branch on houseType treat the
 * reply as type 1.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class GoodHouseTypeOneListener implements View.OnClickListener {

    final GoodHouseActivity activity;

    GoodHouseTypeOneListener(GoodHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.houseType = 1;
        activity.refreshHouses();
    }
}
