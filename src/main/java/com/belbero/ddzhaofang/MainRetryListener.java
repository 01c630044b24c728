package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MainRetryListener implements LoadingListener
{
    final MainActivity activity;

    MainRetryListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The retry action is mapped to cancelLoad on the main activity.
     */
    @Override
    public void onRetry()
    {
        this.activity.cancelLoad();
    }
}
