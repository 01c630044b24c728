/*
 * Tap handler for the call button on a rental page. It reads av_phone from the activity's
 * houseData map and dials it, or shows a toast when the number is missing.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbero.ddzhaofang.util.PhoneUtil;

class RentInfoCallListener implements View.OnClickListener {
    final RentInfoActivity activity;
    RentInfoCallListener(RentInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null entry and an empty string both count as missing. The cast expects the value to be
        // a String.
        if(this.activity.houseData.get("av_phone") == null || ((String)this.activity.houseData.get("av_phone")).equals("")) {
            this.activity.showToast("号码为空，无法拨打");
        }else{
            // The number passes through PhoneUtil.digitsOnly before the tel: scheme. ACTION_CALL
            // places the call directly.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + PhoneUtil.digitsOnly((String)this.activity.houseData.get("av_phone"))));
            this.activity.startActivity(intent);
        }
    }
}
