/*
 * Holds the PropertyInfoActivity for its whole lifetime and hands the dialog's cancel event to
 * that activity's cancelLoading method.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

/**
 * Cancels the request when the loading dialog is cancelled.
 */
class PropertyCancelListener implements LoadingListener {
    final PropertyInfoActivity activity;
    PropertyCancelListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(){
        this.activity.cancelLoading();
    }
}
