/*
 * Dismisses the loading dialog and builds allCityList from the response. Each map becomes a City
 * from its ar_longitude, ar_latitude, ar_name, ar_id and ar_type strings in that order. The list
 * is then shown with a success toast. An empty response shows a failure toast and keeps the
 * earlier list.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SelectCityListCallback extends HttpCallback {

    final SelectCityActivity activity;

    SelectCityListCallback(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            // A new list replaces any earlier one, so a reload does not duplicate cities.
            activity.allCityList = new ArrayList();

            for (Object item : response) {
                // Each item must be a map with String values, or the casts fail.
                Map cityJson = (Map) item;
                City city = new City((String) cityJson.get("ar_longitude"),
                        (String) cityJson.get("ar_latitude"),
                        (String) cityJson.get("ar_name"),
                        (String) cityJson.get("ar_id"),
                        (String) cityJson.get("ar_type"));
                activity.allCityList.add(city);
            }

            activity.showCityList(activity.allCityList);
            activity.showToast("获取成功");
        } else {
            activity.showToast("获取失败");
        }
    }
}
