/*
 * LoadingListener bound to one GoodHouseActivity at construction; a user's cancel of the loading
 * dialog ends up in that activity's cancelLoading.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class GoodHouseCancelListener implements LoadingListener {

    final GoodHouseActivity activity;

    GoodHouseCancelListener(GoodHouseActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls only cancelLoading on the activity.
     */
    @Override
    public void onCancel() {
        activity.cancelLoading();
    }
}
