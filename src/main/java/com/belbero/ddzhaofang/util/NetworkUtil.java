/*
 * Reports whether the device has an active network and whether that network is marked available.
 * It returns false when no network is active.
 */
package com.belbero.ddzhaofang.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
