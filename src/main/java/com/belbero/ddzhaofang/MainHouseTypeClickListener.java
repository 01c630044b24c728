/*
 * Builds a new HouseTypeDialog, styled by R.style.HouseTypeDialog, on every click; the listener
 * field is read at click time, so a later reassignment takes effect.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainHouseTypeClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainHouseTypeClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens the house-type dialog; the choice goes to the activity's houseTypeListener.
     */
    public void onClick(View v)
    {
        HouseTypeDialog dialog = new HouseTypeDialog(this.activity, R.style.HouseTypeDialog, this.activity.houseTypeListener);
        dialog.show();
    }
}
