/*
 * Receives listing details and dismisses the loading dialog. It stores the first map of the
 * response as houseData and shows it. An empty response shows a load-failure toast instead.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class EsfInfoCallback extends HttpCallback {

    final ESFInfoActivity activity;

    EsfInfoCallback(ESFInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response) {
        LoadingDialog.dismiss();

        if (hasItems(response)) {
            activity.houseData = (Map) response.get(0);
            activity.showHouseDetail();
        } else {
            activity.showToast("加载信息失败");
        }
    }
}
