/*
 * Finishes the city selection activity when its back control is clicked, which closes that screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SelectCityBackListener implements View.OnClickListener {

    final SelectCityActivity activity;

    SelectCityBackListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
