/*
 * Refreshes the map markers only when a map status change finishes. Start and in-progress changes
 * do nothing, so markers are not reloaded during a move.
 */
package com.belbero.ddzhaofang;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MainMapStatusListener implements BaiduMap.OnMapStatusChangeListener
{
    final MainActivity activity;

    MainMapStatusListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onMapStatusChange(MapStatus mapstatus)
    {
    }

    public void onMapStatusChangeFinish(MapStatus mapstatus)
    {
        this.activity.refreshMarkers();
    }

    public void onMapStatusChangeStart(MapStatus mapstatus)
    {
    }
}
