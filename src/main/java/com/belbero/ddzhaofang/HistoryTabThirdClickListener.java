/*
 * Switches the history screen to its third tab. It sets selectType to 3, which the history
 * callbacks read to route results to the rent history methods, then recolors the three tab labels
 * and reloads the history.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class HistoryTabThirdClickListener implements View.OnClickListener
{
   final HistoryHouseActivity activity;

   HistoryTabThirdClickListener(HistoryHouseActivity activity)
   {
       this.activity = activity;
   }

    public void onClick(View v)
    {
        this.activity.selectType = 3;
        this.activity.newHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.esfHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main_hint));
        this.activity.zuHouseTextView.setTextColor(this.activity.getResources().getColor(R.color.color_main));
        this.activity.loadHistory();
    }
}
