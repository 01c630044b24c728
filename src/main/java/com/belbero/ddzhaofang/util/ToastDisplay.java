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
            // After the first toast the same Toast is reused: its text is replaced rather than
            // queued, the duration is always short, and the first caller's context is kept.
            if (ToastUtil.toast != null) {
                ToastUtil.toast.setText(this.message);
                ToastUtil.toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                ToastUtil.toast = Toast.makeText(this.context, this.message, this.duration);
            }
            ToastUtil.toast.show();
        }
    }
}
