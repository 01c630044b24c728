/*
 * Tap handler that opens SelectCityActivity from the search screen, with the activity's context,
 * the value 502 and the current cityId.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchCitySelectListener implements View.OnClickListener {
    final SearchHouseActivity activity;
    SearchCitySelectListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCityActivity.start(this.activity.context, 502, this.activity.cityId);
    }
}
