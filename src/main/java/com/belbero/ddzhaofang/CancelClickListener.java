/*
 * Closes the house type dialog with code 99, which differs from the 1, 2 and 3 sent by the type
 * buttons.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final HouseTypeDialog dialog;

    CancelClickListener(HouseTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onHouseTypeSelected(99);
    }
}
