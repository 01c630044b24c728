/*
 * Closes the given GoodHouseActivity when any view this listener is attached to is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class GoodHouseCloseListener implements View.OnClickListener
{
	final GoodHouseActivity activity;
	GoodHouseCloseListener(GoodHouseActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
