package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapESFRetryListener implements LoadingListener
{
    final MapESFHouseListActivity activity;

    MapESFRetryListener(MapESFHouseListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The retry action is mapped to cancelTask.
     */
    @Override
    public void onRetry()
    {
        this.activity.cancelTask();
    }
}
