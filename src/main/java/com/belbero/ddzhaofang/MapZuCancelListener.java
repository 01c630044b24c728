/*
 * LoadingListener fixed at construction to one MapZuHouseListActivity; it keeps no state beyond
 * that final reference.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapZuCancelListener implements LoadingListener
{
    final MapZuHouseListActivity activity;

    MapZuCancelListener(MapZuHouseListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls cancelLoading.
     */
    @Override
    public void onCancel()
    {
        this.activity.cancelLoading();
    }
}
