/*
 * Wraps fastjson and Apache HttpClient. toJson flattens a map into a JSON object string, and
 * parseJsonList turns a JSON array or a single object into a list of string maps. postForm sends a
 * URL-encoded form POST with a shared timeout and parses a 200 reply body through parseJsonList.
 * On any failure postForm returns null instead of throwing.
 */
package com.belbero.ddzhaofang.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class JsonUtils {
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds; it is a public
     * static field, so changing it affects every later call.
     */
    public static int timeoutMs = 15000;

    public static String toJson(Map map) {
        // Both null and an empty map give null, not "{}".
        if ((map == null) || (map.size() == 0)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            jsonObject.put(key, map.get(key));
        }
        return jsonObject.toString();
    }

    public static List parseJsonList(String jsonString) {
        // Any parse result other than an array or an object gives an empty list. An array element
        // that is not an object is passed to toMap and ends up as a null map, if getJSONObject
        // returns null for it.
        List list = new ArrayList();
        Object parsed = JSONObject.parse(jsonString);
        if ((parsed instanceof JSONArray)) {
            JSONArray jsonArray = (JSONArray) parsed;
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(toMap(jsonArray.getJSONObject(i)));
            }
        } else if ((parsed instanceof JSONObject)) {
            list.add(toMap((JSONObject) parsed));
        }
        return list;
    }

    public static List postForm(String url, Map params, Boolean aBoolean) {
        Map responseMap = new HashMap();
        List pairs = new ArrayList();

        StringBuilder paramString = new StringBuilder();
        // Every parameter value is cast to String, so a map holding other value types fails here
        // with ClassCastException.
        for (Object o : params.keySet()) {
            String name = (String) o;
            pairs.add(new BasicNameValuePair(name,
                    (String) params.get(name)));

            try {
                paramString.append(paramString.length() > 0 ? "&" : "").append(name).append("=")
                        .append(URLEncoder.encode((String) params.get(name), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpPost httpRequest = new HttpPost(url);
        // A new client is created for every call and shut down after it.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            httpRequest.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMs);

            httpRequest.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, timeoutMs);
            httpRequest.setEntity(new UrlEncodedFormEntity(pairs,
                    "UTF-8"));
            HttpResponse httpResponse = client
                    .execute(httpRequest);
            // The status is always recorded, but "result" is set only for 200, so any other status
            // leaves nothing to parse.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            responseMap.put("status", String.valueOf(statusCode));

            if (statusCode == 200) {
                responseMap.put("result",
                        EntityUtils.toString(httpResponse.getEntity()));
            }
        } catch (ClientProtocolException clientProtocolException) {
            // On failure the exception message is stored as the result. Parsing that text normally
            // fails, and the catch below then makes the return value null.
            responseMap.put("status", "ERR");
            responseMap.put("result", clientProtocolException.getMessage());

            clientProtocolException.printStackTrace();
        } catch (IOException e) {

            responseMap.put("status", "ERR");
            responseMap.put("result", e.getMessage());

            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so each call's client is released.
            client.getConnectionManager().shutdown();
        }
        List list = null;
        try {
            list = parseJsonList((String) responseMap.get("result"));
            // An empty list becomes null, so callers test for null alone.
            if ((list == null) || (list.size() == 0)) {
                list = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each value is read with getString, so the maps hold only strings; a numeric 3 in the JSON
     * comes back as "3".
     */
    private static Map toMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            Map map = new HashMap();
            Iterator iterator = jsonObject.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key, jsonObject.getString(key));
            }
            return map;
        }
        return null;
    }
}
