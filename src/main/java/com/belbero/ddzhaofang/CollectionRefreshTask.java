/*
 * Runs the activity's refreshHouses and then stopRefresh, in that order, as one posted refresh
 * step.
 */
package com.belbero.ddzhaofang;

class CollectionRefreshTask implements Runnable {

    final CollectionHouseActivity activity;

    CollectionRefreshTask(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHouses();
        activity.stopRefresh();

    }
}
