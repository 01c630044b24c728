/*
 * Runnable that loads the next history page and then ends the list's loading state, sharing the
 * activity's page field rather than keeping its own.
 */
package com.belbero.ddzhaofang;

class HistoryPageTask implements Runnable
{
    final HistoryHouseActivity activity;

    HistoryPageTask(HistoryHouseActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Page is incremented before the call, so page n requests n + 1 and the counter keeps the
        // new value.
        this.activity.loadHouses(++this.activity.page);
        this.activity.stopListView();
    }
}
