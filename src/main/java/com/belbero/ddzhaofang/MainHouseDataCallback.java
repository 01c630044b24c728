/*
 * Receives a house-data result for MainActivity: when hasItems accepts the list, the area and
 * project data come from its first map, otherwise a failure toast appears; the loading dialog
 * closes either way.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class MainHouseDataCallback extends HttpCallback
{
    final MainActivity activity;

    MainHouseDataCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(List list)
    {
        // Dismissed first so the dialog closes on both paths.
        LoadingDialog.dismiss();
        if (this.hasItems(list))
        {
            // Only the first entry is read. A missing key passes null on to the setter.
            Map map = (Map)list.get(0);
            activity.setAreaData((String)map.get("area"));
            activity.setProjectData((String)map.get("project"));
            return;
        } else
        {
            this.activity.showToast("获取失败");
        }
    }
}
