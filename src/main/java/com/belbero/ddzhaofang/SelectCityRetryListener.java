package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class SelectCityRetryListener implements LoadingListener {

    final SelectCityActivity activity;

    SelectCityRetryListener(SelectCityActivity activity) {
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
