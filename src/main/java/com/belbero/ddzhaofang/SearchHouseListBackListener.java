/*
 * Finishes the search results activity when its back control is clicked, which closes that screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchHouseListBackListener implements View.OnClickListener {

    final SearchHouseListActivity activity;

    SearchHouseListBackListener(SearchHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
