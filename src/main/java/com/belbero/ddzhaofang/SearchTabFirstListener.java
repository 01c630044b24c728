/*
 * Room-type tab handler. It stores 1 in the search activity's roomFilter and passes that value to
 * selectRoomType.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchTabFirstListener implements View.OnClickListener {
    final SearchHouseActivity activity;
    SearchTabFirstListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.roomFilter = 1;
        this.activity.selectRoomType(this.activity.roomFilter);
    }
}
