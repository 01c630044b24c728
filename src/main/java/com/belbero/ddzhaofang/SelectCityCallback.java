/*
 * Dismisses the loading dialog and takes the "area" string from the first response map. It hands
 * that string to parseCities, or shows a failure toast when the response is empty.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class SelectCityCallback extends HttpCallback {

    final SelectCityActivity activity;

    SelectCityCallback(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            Map resObject = (Map) response.get(0);
            // A non-String value here throws ClassCastException.
            String result = (String) resObject.get("area");
            activity.parseCities(result);
        } else {
            activity.showToast("获取失败");
        }
    }
}
