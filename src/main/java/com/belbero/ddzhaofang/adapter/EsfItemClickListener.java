package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbero.ddzhaofang.ESFInfoActivity;

/**
 * Opens ESFInfoActivity with houseJson. EsfHouseAdapter passes the whole row serialized to JSON, not a
 * single field.
 */
class EsfItemClickListener implements OnClickListener {
	final EsfHouseAdapter adapter;
	private String houseJson;

	public EsfItemClickListener(EsfHouseAdapter adapter, String houseJson) {
		super();
		this.adapter = adapter;
		this.houseJson = houseJson;
	}

	@Override
	public void onClick(View v) {
		ESFInfoActivity.start(adapter.context, houseJson,
				true);
	}
}
