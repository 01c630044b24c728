/*
 * Builds request URLs from the host and port string resources and supplies an empty map for
 * request parameters.
 */
package com.belbero.ddzhaofang.image;

import android.content.Context;

import com.belbero.ddzhaofang.R;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public static String buildUrl(Context context, String action) {
        return getBaseUrl(context) + action;
    }

    public static Map createParams(Context context) {
        return new HashMap();
    }

    private static String getBaseUrl(Context context) {
        String host = context.getString(R.string.host);
        String port = context.getString(R.string.port);

        if (port == null || "".equals(port)) {
            return host;
        }

        return host + ":" + port + "/";
    }
}
