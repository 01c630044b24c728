/*
 * LoadingListener for MapTopSearchListActivity, which the page and refresh tasks also drive; all
 * three hold a final reference to the same kind of activity.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MapTopSearchCancelListener implements LoadingListener
{
    final MapTopSearchListActivity activity;

    MapTopSearchCancelListener(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls cancelLoading on the search list.
     */
    @Override
    public void onCancel()
    {
        this.activity.cancelLoading();
    }
}
