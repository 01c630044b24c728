/*
 * Places a phone call to the activity's phone number on click, or shows a toast when the number is
 * null or empty.
 */
package com.belbero.ddzhaofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbero.ddzhaofang.util.PhoneUtil;

class LayoutInfoCallClickListener implements View.OnClickListener
{
    final LayoutInfoActivity activity;

    LayoutInfoCallClickListener(LayoutInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.phone != null && !activity.phone.equals(""))
        {
            // The number is reduced by PhoneUtil.digitsOnly before it goes into the tel: URI.
            // ACTION_CALL places the call rather than opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneUtil.digitsOnly(activity.phone)));
            activity.startActivity(intent);
        }else {
            activity.showToast("号码为空，无法拨打");
        }
    }

}
