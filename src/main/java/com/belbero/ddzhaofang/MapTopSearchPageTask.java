/*
 * Runnable that fetches the next search-result page for MapTopSearchListActivity, then ends its
 * loading state, sharing the activity's currentPage counter.
 */
package com.belbero.ddzhaofang;

class MapTopSearchPageTask implements Runnable
{
    final MapTopSearchListActivity activity;

    MapTopSearchPageTask(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Pre-increment: a currentPage of 1 requests page 2 and stays at 2.
        this.activity.loadHouseList(++this.activity.currentPage);
        this.activity.stopLoading();
    }
}
