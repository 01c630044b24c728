package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapTopSearchRetryListener implements LoadingListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchRetryListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The retry action is mapped to cancelLoading on the search list.
     */
    @Override
    public void onRetry()
    {
        this.activity.cancelLoading();
    }
}
