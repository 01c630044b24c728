/*
 * Raises the activity's pageIndex before loadHouses reads it, so page 1 requests page 2, then
 * stops the refresh indicator.
 */
package com.belbero.ddzhaofang;

class CollectionPageTask implements Runnable {

    final CollectionHouseActivity activity;

    CollectionPageTask(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHouses(++activity.pageIndex);
        activity.stopRefresh();
    }
}
