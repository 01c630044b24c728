/*
 * Tap handler that opens PropertyParametersActivity for the current property. It passes the
 * activity's context and its projectData string unchanged.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class PropertyParamsClickListener implements View.OnClickListener {
    final PropertyInfoActivity activity;
    PropertyParamsClickListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // projectData is the raw "project" string stored by PropertyInfoLoadCallback.
        PropertyParametersActivity.start(this.activity.context, this.activity.projectData);
    }
}
