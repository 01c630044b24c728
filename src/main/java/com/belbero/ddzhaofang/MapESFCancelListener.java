/*
 * LoadingListener fixed at construction to one MapESFHouseListActivity; it keeps no state beyond
 * that reference and adds no logic of its own.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapESFCancelListener implements LoadingListener
{
    final MapESFHouseListActivity activity;

    MapESFCancelListener(MapESFHouseListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls cancelTask.
     */
    @Override
    public void onCancel()
    {
        this.activity.cancelTask();
    }
}
