/*
 * Finishes the listing detail activity when its back control is clicked, which closes that screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class EsfInfoBackListener implements View.OnClickListener {

    final ESFInfoActivity activity;

    EsfInfoBackListener(ESFInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
