/*
 * LoadingListener fixed at construction to one HistoryHouseActivity; it does nothing itself beyond
 * that single forwarding call.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class HistoryCancelListener implements LoadingListener
{

    final HistoryHouseActivity activity;

    HistoryCancelListener(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls cancelTask.
     */
    @Override
    public void onCancel()
    {
        this.activity.cancelTask();
    }
    
}
