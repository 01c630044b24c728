/*
 * Runs the activity's refreshHouses and then stopLoading, in that order, as one posted refresh
 * step.
 */
package com.belbero.ddzhaofang;

class SearchHouseListRefreshTask implements Runnable {

    final SearchHouseListActivity activity;

    SearchHouseListRefreshTask(SearchHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHouses();
        activity.stopLoading();
    }
}
