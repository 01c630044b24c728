/*
 * Close button handler for the rental detail screen. A tap finishes RentInfoActivity.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class RentInfoCloseListener implements View.OnClickListener {
    final RentInfoActivity activity;
    RentInfoCloseListener(RentInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
