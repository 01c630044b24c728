/*
 * Close button handler for the parameters screen. A tap finishes PropertyParametersActivity.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class PropertyParametersCloseListener implements View.OnClickListener{
    final PropertyParametersActivity activity;
    PropertyParametersCloseListener(PropertyParametersActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
