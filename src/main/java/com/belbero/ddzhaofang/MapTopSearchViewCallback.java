package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

/**
 * Hands a search result to the show method for the current searchType.
 */
class MapTopSearchViewCallback extends HttpCallback
{
    final MapTopSearchListActivity activity;

    MapTopSearchViewCallback(MapTopSearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List topSearchData)
    {
        LoadingDialog.dismiss();
        // There is no hasItems check; the list goes to the show method as received, empty or not.
        if(this.activity.searchType == 1)
        {
            this.activity.showNewHouses(topSearchData);
        }else if(this.activity.searchType == 2)
        {
            this.activity.showEsfHouses(topSearchData);
        }else if(this.activity.searchType == 3)
        {
            this.activity.showZuHouses(topSearchData);
        }
    }
}
