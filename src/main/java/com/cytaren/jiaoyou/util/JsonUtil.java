/*
 * Serializes maps to JSON text through fastjson for use as request parameters.
 */
package com.cytaren.jiaoyou.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtil {

    /** The JSON text of the map, as posted in the "param" form field. */
    public static String toJson(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }
}
