/*
 * Opens PropertyInfoActivity through the adapter's context for the project id captured when the
 * row was bound. A later rebind replaces this listener.
 */
package com.belbero.ddzhaofang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbero.ddzhaofang.PropertyInfoActivity;

class NewHouseClickListener implements OnClickListener{
	final NewHouseAdapter adapter;
	private String proId;

	public NewHouseClickListener(NewHouseAdapter adapter,String proId) {
		super();
		this.adapter = adapter;
		this.proId = proId;
	}
	
	@Override
	public void onClick(View v) {
		PropertyInfoActivity.launch(adapter.context, proId);
	}

}
