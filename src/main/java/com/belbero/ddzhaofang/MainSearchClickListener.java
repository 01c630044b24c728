/*
 * Opens the search result list with the selected city's area id as a string and the search box
 * text trimmed of surrounding whitespace.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainSearchClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainSearchClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        MapTopSearchListActivity.launch(this.activity.context, String.valueOf(this.activity.selectedCity.getAreaId()), this.activity.searchEditText.getText().toString().trim());
    }
}
