/*
 * Room-type tab handler. It stores 3 in the search activity's roomFilter and passes that value to
 * selectRoomType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchTabThirdListener implements View.OnClickListener{
    final SearchHouseActivity activity;

    SearchTabThirdListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.roomFilter = 3;
        this.activity.selectRoomType(this.activity.roomFilter);
    }
}
