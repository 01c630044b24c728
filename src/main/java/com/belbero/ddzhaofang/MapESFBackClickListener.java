/*
 * Closes the ESF house list screen by finishing its activity when the bound view is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapESFBackClickListener implements View.OnClickListener
{
    final MapESFHouseListActivity activity;

    MapESFBackClickListener(MapESFHouseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
