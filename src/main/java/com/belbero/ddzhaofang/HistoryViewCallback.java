/*
 * Shows the first history response. It dismisses the loading dialog, then either shows the list,
 * hides the no-info text and passes the data to the show method that matches the activity's
 * selectType, or hides the list and shows the no-info text.
 */
package com.belbero.ddzhaofang;

import android.view.View;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class HistoryViewCallback extends HttpCallback
{
    final HistoryHouseActivity activity;

    HistoryViewCallback(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(List historyData)
    {
        LoadingDialog.dismiss();
        if(this.hasItems(historyData))
        {
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.noInfoTextView.setVisibility(View.GONE);
            // selectType is read when the result arrives. For a value outside 1 to 3 the list is
            // made visible but no show method runs, so it keeps its earlier content.
            if(this.activity.selectType == 1)
            {
                this.activity.showHistory(historyData);
            }else if(this.activity.selectType == 2)
            {
                this.activity.showEsfHistory(historyData);
            }else if(this.activity.selectType == 3)
            {
                this.activity.showRentHistory(historyData);
            }
        }else {
            // When hasItems fails, the list is hidden and the no-info text is shown instead.
            this.activity.listView.setVisibility(View.GONE);
            this.activity.noInfoTextView.setVisibility(View.VISIBLE);
        }
    }
    
}
