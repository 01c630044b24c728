/*
 * Closes the top search list screen by finishing its activity when the bound view is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MapTopSearchBackClickListener implements View.OnClickListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchBackClickListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
