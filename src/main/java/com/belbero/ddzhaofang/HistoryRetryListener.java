package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class HistoryRetryListener implements LoadingListener
{

    final HistoryHouseActivity activity;

    HistoryRetryListener(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The loading widget's retry action is mapped to cancelTask.
     */
    @Override
    public void onRetry()
    {
        this.activity.cancelTask();
    }
    
}
