/*
 * Opens the about screen through AboutMeActivity.start, using the context held by the settings
 * activity that owns this listener.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class AboutClickListener implements View.OnClickListener{

    final SettingActivity activity;

    AboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AboutMeActivity.start(activity.context);
    }
}
