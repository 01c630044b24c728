package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

/**
 * Retry on the loading view.
 */
class PropertyRetryListener implements LoadingListener {
    final PropertyInfoActivity activity;
    PropertyRetryListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRetry(){
        // Retry only cancels; no new request is made here.
        this.activity.cancelLoading();
    }
}
