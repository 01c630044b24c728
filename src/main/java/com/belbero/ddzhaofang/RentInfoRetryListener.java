package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

/**
 * Retry on the loading view.
 */
class RentInfoRetryListener implements LoadingListener{
    final RentInfoActivity activity;
    RentInfoRetryListener(RentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(){
        // Retry only cancels; no new request is made here.
        this.activity.cancelLoadTask();
    }
}
