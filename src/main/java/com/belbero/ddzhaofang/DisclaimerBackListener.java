/*
 * Finishes the disclaimer activity when its back control is clicked, which closes that screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class DisclaimerBackListener implements View.OnClickListener {

    final DisclaimerActivity activity;

    DisclaimerBackListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
