/*
 * Sets the search list to type 1 and reloads from the first page. The search callbacks then use
 * the NewHouses show and append methods.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapTopSearchFirstClickListener implements View.OnClickListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchFirstClickListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.searchType = 1;
        this.activity.reloadFirstPage();
    }
}
