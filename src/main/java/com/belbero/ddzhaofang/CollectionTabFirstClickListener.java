/*
 * Switches the collection screen to its first tab. It sets the activity's houseType to 1 and gives
 * the first tab label the main color and the other two the hint color.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class CollectionTabFirstClickListener implements View.OnClickListener
{
    final CollectionHouseActivity activity;

    CollectionTabFirstClickListener(CollectionHouseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.houseType = 1;
        this.activity.newHouseTab.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.esfTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.zuTab.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        // This runs after houseType is set, so the reload reads type 1.
        this.activity.loadLocalData();
    }
}
