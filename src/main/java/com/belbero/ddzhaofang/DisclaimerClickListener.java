/*
 * Opens the disclaimer screen through DisclaimerActivity.start, passing the context kept by the
 * settings activity that owns this listener.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class DisclaimerClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DisclaimerClickListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        DisclaimerActivity.start(activity.context);
    }
}
