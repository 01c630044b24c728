/*
 * Sets houseType to 2 before refreshHouses, so the callbacks that branch on houseType treat the
 * reply as type 2.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class GoodHouseTypeTwoListener implements View.OnClickListener {

    final GoodHouseActivity activity;

    GoodHouseTypeTwoListener(GoodHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.houseType = 2;
        activity.refreshHouses();
    }
}
