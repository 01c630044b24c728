/*
 * Opens the city selection screen, passing the value 501 and the activity's current locality.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainSelectCityClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainSelectCityClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        SelectCityActivity.start(this.activity.context, 501, this.activity.locality);
    }
}
