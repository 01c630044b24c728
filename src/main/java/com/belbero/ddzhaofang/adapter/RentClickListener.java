package com.belbero.ddzhaofang.adapter;

import android.view.View;

import com.belbero.ddzhaofang.RentInfoActivity;

class RentClickListener implements View.OnClickListener
{
	private String houseId;

	final HouseListAdapter adapter;
	
	public RentClickListener(HouseListAdapter adapter, String houseId)
	{
		this.adapter = adapter;
		this.houseId = houseId;
	}

	public void onClick(View v)
	{

		RentInfoActivity.start(adapter.context,houseId, true);
	}

}
