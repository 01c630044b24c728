/*
 * Close button handler for the property detail screen. A tap just finishes PropertyInfoActivity.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class PropertyInfoCloseListener implements View.OnClickListener {
    final PropertyInfoActivity activity;
    PropertyInfoCloseListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
