/*
 * Opens the house search screen with the selected city's area id as a string, the city's name and
 * the main activity's current houseType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainSearchHouseClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainSearchHouseClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        SearchHouseActivity.start(this.activity.context, String.valueOf(this.activity.selectedCity.getAreaId()), this.activity.selectedCity.getName(), this.activity.houseType);
    }
}
