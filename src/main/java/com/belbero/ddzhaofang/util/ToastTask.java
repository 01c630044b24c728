/*
 * Runs on a background thread and posts a ToastDisplay to the main-thread handler. As a result the
 * toast is created and shown on the main thread, whichever thread asked for it.
 */
package com.belbero.ddzhaofang.util;

import android.content.Context;

class ToastTask implements Runnable {
    private final String message;
    private final Context context;
    private final int duration;

    ToastTask(String message, Context context, int duration) {
        this.message = message;
        this.context = context;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtil.mainHandler.post(new ToastDisplay(this, this.message, this.context, this.duration));
    }
}
