/*
 * Click handler for the third of three tabs on the collection screen. It sets houseType to 3,
 * gives zuTab the main colour and the other two tabs the hint colour, then reloads the locally
 * stored list.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class CollectionThirdTabListener implements View.OnClickListener {
    final CollectionHouseActivity activity;

    CollectionThirdTabListener(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type 3 goes with zuTab. The second-tab handler sets 2 for esfTab.
        this.activity.houseType = 3;
        this.activity.newHouseTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.esfTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.zuTab.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.loadLocalData();
    }
}
