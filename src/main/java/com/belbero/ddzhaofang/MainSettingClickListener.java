/*
 * Opens the settings screen from the main activity's context when clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainSettingClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainSettingClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        SettingActivity.start(this.activity.context);
    }
}
