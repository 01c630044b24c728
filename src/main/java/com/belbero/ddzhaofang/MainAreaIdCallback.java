/*
 * Handles the area id response. It dismisses the loading dialog, then loads house data with the
 * areaID string from the first result map, or shows a failure toast when there are no items.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class MainAreaIdCallback extends HttpCallback
{
    final MainActivity activity;

    MainAreaIdCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List list)
    {
        LoadingDialog.dismiss();
        if (this.hasItems(list))
        {
            // Only the first entry is read; any others are ignored.
            Map map = (Map)list.get(0);
            activity.loadHouseData((String)map.get("areaID"));
            return;
        } else
        {
            this.activity.showToast("获取失败");
        }
    }
}
