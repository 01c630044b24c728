/*
 * Adds further search results to the current list. After dismissing the loading dialog, it passes
 * a non-empty list to appendNewHouses, appendEsfHouses or appendZuHouses according to the
 * activity's searchType, or shows a no-more-data toast.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class MapTopSearchDataCallback extends HttpCallback
{
    final MapTopSearchListActivity activity;

    MapTopSearchDataCallback(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List topSearchData)
    {
        LoadingDialog.dismiss();
        if(this.hasItems(topSearchData))
        {
            // searchType is read when the response arrives, and a value outside 1 to 3 drops the
            // data.
            if(this.activity.searchType == 1)
            {
                this.activity.appendNewHouses(topSearchData);
            }else if(this.activity.searchType == 2)
            {
                this.activity.appendEsfHouses(topSearchData);
            }else if(this.activity.searchType == 3)
            {
                this.activity.appendZuHouses(topSearchData);
            }
        }else {
            this.activity.showToast("已没数据");
        }
    }
}
