/*
 * Closes the history screen by finishing its activity when the bound view is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener
{
    final HistoryHouseActivity activity;

    HistoryBackClickListener(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
}
