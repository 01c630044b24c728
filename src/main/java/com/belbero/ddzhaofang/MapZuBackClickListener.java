/*
 * Closes the Zu house list screen by finishing its activity when the bound view is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapZuBackClickListener implements View.OnClickListener
{
    final MapZuHouseListActivity activity;

    MapZuBackClickListener(MapZuHouseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
