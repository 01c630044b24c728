/*
 * Tap handler for the call button on a property page. It reads pro_phone from the activity's
 * houseInfo map and dials it, or shows a toast when the number is missing.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbero.ddzhaofang.util.PhoneUtil;

class PropertyCallListener implements View.OnClickListener {
    final PropertyInfoActivity activity;
    PropertyCallListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null entry and an empty string both count as missing. The cast expects the value to be
        // a String.
        if(this.activity.houseInfo.get("pro_phone") == null || ((String)this.activity.houseInfo.get("pro_phone")).equals("")) {
            this.activity.showToast("号码为空，无法拨打");
        }else{
            // The number passes through PhoneUtil.digitsOnly before it follows the tel: scheme.
            // ACTION_CALL places the call rather than opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + PhoneUtil.digitsOnly((String)this.activity.houseInfo.get("pro_phone"))));
            this.activity.startActivity(intent);
        }
    }
}
