/*
 * Click handler for PropertyParametersActivity that reads the activity's phone field at click
 * time, so it always uses the latest value, and either warns with a toast or starts a call.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbero.ddzhaofang.util.PhoneUtil;
import com.belbero.ddzhaofang.util.ToastUtil;

/**
 * Dials the project's pro_phone from the parameters screen.
 */
class PropertyParametersCallListener implements View.OnClickListener {
    final PropertyParametersActivity activity;
    PropertyParametersCallListener(PropertyParametersActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty phone shows a toast instead of dialing. The activity has no showToast of
        // its own, so ToastUtil is called directly.
        if(this.activity.phone == null || this.activity.phone.equals("")) {
            ToastUtil.showToast(this.activity, "号码为空，无法拨打");
        }else{
            // ACTION_CALL dials without confirmation, so the app needs CALL_PHONE.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + PhoneUtil.digitsOnly(this.activity.phone)));
            this.activity.startActivity(intent);
        }
    }
}
