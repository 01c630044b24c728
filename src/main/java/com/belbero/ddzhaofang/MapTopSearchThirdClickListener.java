/*
 * Sets the search list to type 3 and reloads from the first page. The search callbacks then use
 * the ZuHouses show and append methods.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapTopSearchThirdClickListener implements View.OnClickListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchThirdClickListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.searchType = 3;
        this.activity.reloadFirstPage();
    }
}
