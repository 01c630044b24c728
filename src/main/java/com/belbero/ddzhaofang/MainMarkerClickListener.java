/*
 * Handles marker taps according to the map's zoom level. At zoom 16 or more it opens the screen
 * for the marker's title, chosen by the activity's houseType. Below that it zooms in instead of
 * opening anything.
 */
package com.belbero.ddzhaofang;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

class MainMarkerClickListener implements BaiduMap.OnMarkerClickListener
{
    final MainActivity activity;

    MainMarkerClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public boolean onMarkerClick(Marker marker)
    {
        // Zoomed in far enough: open the marker's listing; otherwise zoom in to the next range of pins
        if(this.activity.baiduMap.getMapStatus().zoom >= 16F)
        {
            // A houseType outside 1 to 3 opens nothing.
            switch(this.activity.houseType)
            {
            case 1: 
                PropertyInfoActivity.launch(this.activity.context, marker.getTitle());
                break;

            case 2: 
                MapESFHouseListActivity.start(this.activity.context, marker.getTitle());
                break;

            case 3: 
                MapZuHouseListActivity.launch(this.activity.context, marker.getTitle());
                break;
            }
        } else
        {
            float zoom = this.activity.baiduMap.getMapStatus().zoom;
            // Below 14, for example at zoom 12, the map jumps to zoom 14 and markers are refreshed
            // directly.
            if(zoom < 14F)
            {
                this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).zoom(14F).build()));
                this.activity.refreshMarkers();
            } else
            if(zoom >= 14F && zoom < 16F)
            {
                // From 14 up to but not including 16, for example 15, the map jumps to 17, past
                // the threshold, so the next tap opens the listing. No direct marker refresh is
                // made here.
                this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).zoom(17F).build()));
                return false;
            }
        }
        // false is returned on every path.
        return false;
    }
}
