/*
 * Shows a toast from any thread. Each call starts a new thread that runs a ToastTask, and the
 * ToastTask posts the display work to the main looper. The single reused Toast and its lock are
 * shared with ToastDisplay.
 */
package com.belbero.ddzhaofang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast toast;
    static Object toastLock = new Object();

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        // A new thread is started for every toast.
        new Thread(new ToastTask(message, context, duration)).start();
    }
}
