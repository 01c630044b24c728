package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class GoodHouseRetryListener implements LoadingListener {

    final GoodHouseActivity activity;

    GoodHouseRetryListener(GoodHouseActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view's reload action calls only cancelLoading on the activity.
     */
    @Override
    public void onRetry() {
        activity.cancelLoading();
    }
}
