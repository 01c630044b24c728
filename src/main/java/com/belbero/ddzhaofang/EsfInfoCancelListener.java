/*
 * LoadingListener bound to one ESFInfoActivity, fixed at construction, so a cancelled loading
 * dialog reaches that activity's request cancellation.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class EsfInfoCancelListener implements LoadingListener {

    final ESFInfoActivity activity;

    EsfInfoCancelListener(ESFInfoActivity activity) {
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
