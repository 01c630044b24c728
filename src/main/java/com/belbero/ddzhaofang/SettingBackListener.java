/*
 * Finishes the settings activity when its back control is clicked, which closes that screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
