package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapZuRetryListener implements LoadingListener
{
    final MapZuHouseListActivity activity;

    MapZuRetryListener(MapZuHouseListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The retry action is mapped to cancelLoading.
     */
    @Override
    public void onRetry()
    {
        this.activity.cancelLoading();
    }
}
