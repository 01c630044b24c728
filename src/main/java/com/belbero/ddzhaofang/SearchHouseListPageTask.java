/*
 * Raises pageIndex before loadHouses reads it, so page 1 requests page 2, then stops the loading
 * indicator.
 */
package com.belbero.ddzhaofang;

class SearchHouseListPageTask implements Runnable {

    final SearchHouseListActivity activity;

    SearchHouseListPageTask(SearchHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHouses(++activity.pageIndex);
        activity.stopLoading();
    }
}
