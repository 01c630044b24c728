/*
 * Reports choice 1 to the house type dialog, which dismisses itself and then forwards the code.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class NewHouseClickListener implements View.OnClickListener {

    final HouseTypeDialog dialog;

    NewHouseClickListener(HouseTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onHouseTypeSelected(1);
    }
}
