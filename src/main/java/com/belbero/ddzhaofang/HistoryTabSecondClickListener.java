/*
 * Switches the history screen to its second tab. It sets selectType to 2, which the history
 * callbacks read to route results to the Esf history methods, then recolors the three tab labels
 * and reloads the history.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class HistoryTabSecondClickListener implements View.OnClickListener
{
    final HistoryHouseActivity activity;

    HistoryTabSecondClickListener(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.selectType = 2;
        this.activity.newHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.esfHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.zuHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.loadHistory();
    }
}
