/*
 * Handles a fix from the Baidu location client. If city and province are both present, it stores
 * them, centres the map on the fix at zoom 12, stops the client, updates the city label and the
 * selected city's coordinates and name, loads city info and sets the my-location point. Otherwise
 * it shows a toast, stops the client, shows the existing locality and sets zoom 12 without moving
 * the map. Both paths end in loadCityInfo.
 */
package com.belbero.ddzhaofang;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;

public class MainLocationListener implements BDLocationListener
{
    final MainActivity activity;

    public MainLocationListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onReceiveLocation(BDLocation bdlocation)
    {
        if (bdlocation.getCity() != null && bdlocation.getProvince() != null)
        {
            this.activity.locality = bdlocation.getCity();
            this.activity.administrativeArea = bdlocation.getProvince();
            this.activity.moveMapTo(bdlocation.getLatitude(), bdlocation.getLongitude(), 12F);
            // The client is stopped once a usable fix is handled.
            this.activity.locationClient.stop();
            this.activity.cityTextView.setText(this.activity.locality);
            this.activity.selectedCity.setLatitude(bdlocation.getLatitude());
            this.activity.selectedCity.setLongitude(bdlocation.getLongitude());
            this.activity.selectedCity.setName(this.activity.locality);
            this.activity.loadCityInfo();
            MyLocationData locationData = (new MyLocationData.Builder()).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
            this.activity.baiduMap.setMyLocationData(locationData);
            return;
        }
        this.activity.showToast("\u5B9A\u4F4D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u662F\u5426\u5F00\u542F\u5B9A\u4F4D\u6743\u9650\u3002");
        this.activity.locationClient.stop();
        // locality is left unchanged here, so the label shows whatever value it already held.
        this.activity.cityTextView.setText(this.activity.locality);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).zoom(12F).build());
        this.activity.baiduMap.setMapStatus(statusUpdate);
        this.activity.loadCityInfo();
    }
}
