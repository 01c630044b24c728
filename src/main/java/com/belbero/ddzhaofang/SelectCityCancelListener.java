/*
 * LoadingListener fixed at construction to one SelectCityActivity; it keeps no state of its own
 * beyond that final reference.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class SelectCityCancelListener implements LoadingListener {

    final SelectCityActivity activity;

    SelectCityCancelListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls only cancelRequest on the activity.
     */
    @Override
    public void onCancel() {
        activity.cancelRequest();
    }
}
