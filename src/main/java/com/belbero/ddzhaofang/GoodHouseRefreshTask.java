/*
 * Runnable that reloads the given GoodHouseActivity's houses, then calls its stopListView.
 */
package com.belbero.ddzhaofang;

class GoodHouseRefreshTask implements Runnable
{
	final GoodHouseActivity activity;
	GoodHouseRefreshTask(GoodHouseActivity activity){
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.refreshHouses();
		activity.stopListView();
	}
}
