/*
 * Parses JSON and returns its first object as a string map, or null when the JSON holds none.
 */
package com.belbero.ddzhaofang.util;

import java.util.List;
import java.util.Map;

public class HouseInfoParser {
    public static Map parseFirstMap(String json) {
        List jsonList = JsonUtils.parseJsonList(json);
        return jsonList.size() >= 1 ? (Map) jsonList.get(0) : null;
    }
}
