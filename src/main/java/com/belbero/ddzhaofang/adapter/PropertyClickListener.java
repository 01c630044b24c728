/*
 * Click handler that opens PropertyInfoActivity for one house id, fixed at construction, using the
 * owning NewHouseSearchAdapter's context.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;

import com.belbero.ddzhaofang.PropertyInfoActivity;

class PropertyClickListener implements View.OnClickListener
{
	private String houseId;

	final NewHouseSearchAdapter adapter;
	
	public PropertyClickListener(NewHouseSearchAdapter adapter, String houseId)
	{
		this.adapter = adapter;
		this.houseId = houseId;
	}

	public void onClick(View v)
	{
		PropertyInfoActivity.launch(adapter.context,houseId);
	}
}
