/*
 * Click handler for the second of three tabs on the collection screen. It sets houseType to 2,
 * gives esfTab the main colour and the other two tabs the hint colour, then reloads the locally
 * stored list.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class CollectionSecondTabListener implements View.OnClickListener {
    final CollectionHouseActivity activity;
    CollectionSecondTabListener(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type 2 goes with esfTab. The third-tab handler sets 3 for zuTab.
        this.activity.houseType = 2;
        this.activity.newHouseTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.esfTab.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.zuTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.loadLocalData();
    }
}
