/*
 * Sets the search list to type 2 and reloads from the first page. The search callbacks then use
 * the EsfHouses show and append methods.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapTopSearchSecondClickListener implements View.OnClickListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchSecondClickListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.searchType = 2;
        this.activity.reloadFirstPage();
    }
}
