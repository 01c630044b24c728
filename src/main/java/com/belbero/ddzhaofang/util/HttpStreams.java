/*
 * Opens a plain GET stream for a URL. Any failure, including a bad URL, a failed connection or an
 * error status, is printed and gives null, so callers must check for null.
 */
package com.belbero.ddzhaofang.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpStreams {
    public static InputStream openStream(String imageUrl) {
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            inputStream = urlConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inputStream;
    }
}
