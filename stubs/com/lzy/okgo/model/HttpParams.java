// Stand-in for OkGo (not served): request parameters in the order they were put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    /**
     * OkGo keeps a list of values per key here; this stub keeps one string.
     */
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, Object value) {
        urlParamsMap.put(key, String.valueOf(value));
    }
}
