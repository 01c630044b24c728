/*
 * Holds one HistoryHouseActivity and, when run, drives its refresh; whichever thread runs it also
 * makes both activity calls.
 */
package com.belbero.ddzhaofang;

class HistoryRefreshTask implements Runnable
{
    final HistoryHouseActivity activity;

    HistoryRefreshTask(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Reloads the houses, then calls stopListView once refreshHouses returns.
     */
    public void run()
    {
        this.activity.refreshHouses();
        this.activity.stopListView();
    }
}
