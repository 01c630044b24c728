/*
 * Forwards a loading-dialog cancellation to RentInfoActivity.cancelLoadTask; the activity
 * reference it keeps is fixed at construction.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

/**
 * Cancels the request when the loading dialog is cancelled.
 */
class RentInfoCancelListener implements LoadingListener{
    final RentInfoActivity activity;
    RentInfoCancelListener(RentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(){
        this.activity.cancelLoadTask();
    }
}
