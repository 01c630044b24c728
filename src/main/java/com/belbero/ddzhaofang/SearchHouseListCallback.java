/*
 * Handles a later page of search results and dismisses the loading dialog first. A non-empty
 * response is appended by searchType: new, Esf or Zu houses for 1, 2 or 3. An empty response shows
 * a no-more-data toast.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class SearchHouseListCallback extends HttpCallback {

    final SearchHouseListActivity activity;

    SearchHouseListCallback(SearchHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            // A searchType outside 1 to 3 appends nothing and shows no toast.
            if (activity.searchType == 1) {
                activity.appendHouses(response);
            } else if (activity.searchType == 2) {
                activity.appendEsfHouses(response);
            } else if (activity.searchType == 3) {
                activity.appendZuHouses(response);
            }
        } else {
            activity.showToast("已没数据");
        }
    }
}
