package com.belbero.ddzhaofang.util;

import android.content.Context;
import android.widget.Toast;

class ToastDisplay implements Runnable {
    private final String message;
    private final Context context;
    private final int duration;
    final ToastTask task;

    ToastDisplay(ToastTask task, String message, Context context, int duration) {
        this.task = task;
        this.message = message;
        this.context = context;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The lock guards the shared static Toast.
        synchronized (ToastUtil.toastLock) {
            // After the first toast the same Toast is reused: its text and duration are replaced
            // rather than queued. It keeps the application context, so it holds no activity.
            if (ToastUtil.toast != null) {
                ToastUtil.toast.setText(this.message);
                ToastUtil.toast.setDuration(this.duration);
            } else {
                ToastUtil.toast = Toast.makeText(this.context.getApplicationContext(), this.message, this.duration);
            }
            ToastUtil.toast.show();
        }
    }
}
