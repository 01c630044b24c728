/*
 * Room-type tab handler. It stores 4 in the search activity's roomFilter and passes that value to
 * selectRoomType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchTabFourthListener implements View.OnClickListener{
    final SearchHouseActivity activity;

    SearchTabFourthListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.roomFilter = 4;
        this.activity.selectRoomType(this.activity.roomFilter);
    }
}
