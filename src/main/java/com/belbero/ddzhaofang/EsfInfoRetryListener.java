package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class EsfInfoRetryListener implements LoadingListener {

    final ESFInfoActivity activity;

    EsfInfoRetryListener(ESFInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view's reload action calls only cancelRequest on the activity.
     */
    @Override
    public void onRetry() {
        activity.cancelRequest();
    }
}
