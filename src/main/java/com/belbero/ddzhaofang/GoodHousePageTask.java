/*
 * Runs as a Runnable, so the caller decides when and on which thread; it writes the activity's
 * shared page counter, which stays advanced whatever loadHouses then does.
 */
package com.belbero.ddzhaofang;

/**
 * Loads the next page of houses, then stops the list's loading state.
 */
class GoodHousePageTask implements Runnable
{
    final GoodHouseActivity activity;

    GoodHousePageTask(GoodHouseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Pre-increment advances the stored page first, so page 1 requests page 2.
        this.activity.loadHouses(++this.activity.page);
        this.activity.stopListView();
    }
}
