/*
 * Room-type tab handler. It stores 2 in the search activity's roomFilter and passes that value to
 * selectRoomType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchTabSecondListener implements View.OnClickListener{
    final SearchHouseActivity activity;

    SearchTabSecondListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.roomFilter = 2;
        this.activity.selectRoomType(this.activity.roomFilter);
    }
}
