package com.belbero.ddzhaofang;

class HistoryLoadRunnable implements Runnable
{
    final HistoryHouseActivity activity;

    HistoryLoadRunnable(HistoryHouseActivity activity)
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
