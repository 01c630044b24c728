package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

/**
 * Appends further history results to the list that matches the current selectType.
 */
class HistoryDataCallback extends HttpCallback
{
    final HistoryHouseActivity activity;

    HistoryDataCallback(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List historyData)
    {
        // Dismissed before the check so the dialog closes on every result.
        LoadingDialog.dismiss();
        if(this.hasItems(historyData))
        {
            // selectType is read when the result arrives; a tab switch cancels the pending request
            // first (loadHistory). Values outside 1–3 drop the data.
            if (this.activity.selectType == 1)
            {
                this.activity.appendHistory(historyData);
            }else if (this.activity.selectType == 2)
            {
                this.activity.appendEsfHistory(historyData);
            }else if (this.activity.selectType == 3)
            {
                this.activity.appendRentHistory(historyData);
            }
        }else {    
            this.activity.showToast("已没数据");
        }
    }
}
