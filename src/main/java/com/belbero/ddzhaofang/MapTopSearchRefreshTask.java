/*
 * Refresh counterpart of the page task: it leaves all currentPage handling to reloadFirstPage and
 * calls stopLoading afterwards on the same thread.
 */
package com.belbero.ddzhaofang;

class MapTopSearchRefreshTask implements Runnable
{
    final MapTopSearchListActivity activity;

    MapTopSearchRefreshTask(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Reloads from the first page, then calls stopLoading once the reload call returns.
     */
    public void run()
    {
        this.activity.reloadFirstPage();
        this.activity.stopLoading();
    }
}
