/*
 * LoadingListener fixed at construction to one SearchHouseListActivity; apart from that final
 * reference it holds no state and makes no decisions.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class SearchHouseListCancelListener implements LoadingListener {

    final SearchHouseListActivity activity;

    SearchHouseListCancelListener(SearchHouseListActivity activity) {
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
