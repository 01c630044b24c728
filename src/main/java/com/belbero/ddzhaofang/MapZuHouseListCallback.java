/*
 * Fills the Zu house list from a response. After dismissing the loading dialog, it builds a new
 * HouseListAdapter over a non-empty list, stores it as houseAdapter and sets it on the list view.
 * For an empty list it shows a load-failure toast and keeps any earlier adapter.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.adapter.HouseListAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class MapZuHouseListCallback extends HttpCallback
{
    final MapZuHouseListActivity activity;

    MapZuHouseListCallback(MapZuHouseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List list)
    {
        LoadingDialog.dismiss();
        if (this.hasItems(list))
        {
            this.activity.houseAdapter = new HouseListAdapter(this.activity.context, list);
            this.activity.listView.setAdapter(this.activity.houseAdapter);
            return;
        } else
        {
            this.activity.showToast("加载信息失败");
        }
    }
}
