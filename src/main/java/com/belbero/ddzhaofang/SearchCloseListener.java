/*
 * Close button handler for the search screen. A tap finishes SearchHouseActivity.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
    final SearchHouseActivity activity;
    SearchCloseListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
