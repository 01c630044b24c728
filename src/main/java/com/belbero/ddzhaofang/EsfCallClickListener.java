/*
 * Starts a direct phone call to the listing's av_phone number, or shows a toast when there is no
 * number.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbero.ddzhaofang.util.PhoneUtil;

class EsfCallClickListener implements View.OnClickListener {

    final ESFInfoActivity activity;

    EsfCallClickListener(ESFInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both null and the empty string count as no number. Any other value is reduced by
        // PhoneUtil.digitsOnly before the tel: URI is built.
        if (activity.houseData.get("av_phone") != null && !((String) activity.houseData.get("av_phone")).equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + PhoneUtil.digitsOnly((String) activity.houseData.get("av_phone"))));
            activity.startActivity(intent);
        } else {
            activity.showToast("号码为空，无法拨打");
        }

    }
}
