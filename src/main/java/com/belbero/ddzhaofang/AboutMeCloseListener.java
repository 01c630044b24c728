/*
 * Closes the given AboutMeActivity when any view this listener is attached to is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class AboutMeCloseListener implements View.OnClickListener{
	
	final AboutMeActivity activity;
	
	AboutMeCloseListener(AboutMeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
