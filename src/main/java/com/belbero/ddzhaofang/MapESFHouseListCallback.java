/*
 * Fills the ESF house list from a response. After dismissing the loading dialog, it builds a new
 * EsfHouseAdapter over a non-empty list and stores it on the activity. It then sets that adapter
 * on the list view, replacing any earlier one.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.adapter.EsfHouseAdapter;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class MapESFHouseListCallback extends HttpCallback
{
    final MapESFHouseListActivity activity;

    MapESFHouseListCallback(MapESFHouseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List list)
    {
        LoadingDialog.dismiss();
        if (this.hasItems(list))
        {
            this.activity.adapter = new EsfHouseAdapter(this.activity.context, list);
            this.activity.listView.setAdapter(this.activity.adapter);
            return;
        } else
        {
            // Shown when hasItems fails. Any earlier adapter stays in place.
            this.activity.showToast("加载信息失败");
        }
    }
}
