/*
 * Handles the rental detail HTTP response. It dismisses the loading dialog, then either stores the
 * first response map as houseData and has the activity bind it, or shows a failure toast.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;
import java.util.Map;

class RentInfoLoadCallback extends HttpCallback {
    final RentInfoActivity activity;
    RentInfoLoadCallback(RentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List response){
        LoadingDialog.dismiss();
        if (this.hasItems(response)) {
            // Only the first element is used, taken as a map without further parsing.
            this.activity.houseData = (Map) response.get(0);
            this.activity.bindHouseData();//根据获取到的数据设置界面显示
        } else {
            this.activity.showToast("加载信息失败");
        }
    }
}
