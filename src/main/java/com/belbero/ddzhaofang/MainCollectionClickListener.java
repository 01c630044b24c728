/*
 * Opens the collection screen from the main activity's context when clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainCollectionClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainCollectionClickListener(MainActivity activity)
    {
        this.activity = activity;

    }
    public void onClick(View view)
    {
        CollectionHouseActivity.start(this.activity.context);
    }
}
