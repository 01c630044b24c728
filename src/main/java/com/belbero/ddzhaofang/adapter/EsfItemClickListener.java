package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbero.ddzhaofang.ESFInfoActivity;

/**
 * Opens ESFInfoActivity with esfId. EsfHouseAdapter passes the whole row serialized to JSON, not a
 * single field.
 */
class EsfItemClickListener implements OnClickListener {
	final EsfHouseAdapter adapter;
	private String esfId;

	public EsfItemClickListener(EsfHouseAdapter esfhouseadapter, String id) {
		super();
		adapter = esfhouseadapter;
		esfId = id;
	}

	@Override
	public void onClick(View v) {
		ESFInfoActivity.start(adapter.context, esfId,
				true);
	}
}
