/*
 * Opens the good-house screen with the selected city's area id, converted to a string, and the
 * main activity's current houseType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainGoodHouseClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainGoodHouseClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        GoodHouseActivity.start(this.activity.context, String.valueOf(this.activity.selectedCity.getAreaId()), this.activity.houseType);
    }
}
