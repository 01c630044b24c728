/*
 * Ties a LoadingDialog cancellation to the CollectionHouseActivity given at construction; the
 * reference is final, so one listener always serves that one activity.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class CollectionHouseCancelListener implements LoadingListener {

    final CollectionHouseActivity activity;

    CollectionHouseCancelListener(CollectionHouseActivity activity) {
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
