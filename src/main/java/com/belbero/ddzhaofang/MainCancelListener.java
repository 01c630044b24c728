/*
 * Hands a LoadingDialog cancellation to the MainActivity it was built with; the activity reference
 * is kept for the listener's whole life.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.LoadingListener;

class MainCancelListener implements LoadingListener
{
    final MainActivity activity;

    MainCancelListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancelling the loading dialog calls cancelLoad on the main activity.
     */
    @Override
    public void onCancel()
    {
        this.activity.cancelLoad();
    }
}
