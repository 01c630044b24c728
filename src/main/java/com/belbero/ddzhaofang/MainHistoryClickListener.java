/*
 * Opens the history screen from the main activity's context when clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainHistoryClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainHistoryClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        HistoryHouseActivity.start(this.activity.context);
    }
}
