/*
 * Closes the layout info screen by finishing its activity when the bound view is clicked.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class LayoutInfoBackClickListener implements View.OnClickListener
{
    final LayoutInfoActivity activity;

    LayoutInfoBackClickListener(LayoutInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
