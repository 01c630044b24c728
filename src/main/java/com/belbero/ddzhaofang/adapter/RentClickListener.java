/*
 * Click handler that opens RentInfoActivity with a house record already serialized to JSON and the
 * flag true, using HouseListAdapter's context.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;

import com.belbero.ddzhaofang.RentInfoActivity;

class RentClickListener implements View.OnClickListener
{
	private String houseJson;

	final HouseListAdapter adapter;
	
	public RentClickListener(HouseListAdapter adapter, String houseJson)
	{
		this.adapter = adapter;
		this.houseJson = houseJson;
	}

	public void onClick(View v)
	{

		RentInfoActivity.start(adapter.context,houseJson, true);
	}

}
