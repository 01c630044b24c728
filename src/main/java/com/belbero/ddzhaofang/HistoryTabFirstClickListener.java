/*
 * Handles a click on the first history tab: it records tab 1 as selectType, recolors the three tab
 * labels so only the first looks active, and asks the activity to load that tab's history.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class HistoryTabFirstClickListener implements View.OnClickListener
{
    final HistoryHouseActivity activity;

    HistoryTabFirstClickListener(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        // Set before loadHistory because the callbacks read selectType when results arrive, not
        // when the request is made.
        this.activity.selectType = 1;
        // The active tab gets color_main and the other two get color_main_hint.
        this.activity.newHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.esfHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.zuHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        // Called last, so the new selectType and colors are already in place when loading starts.
        this.activity.loadHistory();
    }
}
