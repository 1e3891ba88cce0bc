package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OkGo's HttpParams (OkGo is served by no registry): the request parameters that
 * OkGoUtils posts, as form fields or, when files are present, as a multipart body. Only the members
 * the app calls. A null value is dropped. The trailing boolean... of each put is accepted and ignored.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            // Here a key's values always add up, while OkGo's put replaces the key's earlier
            // values unless isReplace is false.
            urlParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value));
    }

    public void putUrlParams(String key, List<String> values) {
        if (key != null && values != null) {
            for (String value : values) {
                put(key, value);
            }
        }
    }

    public void putFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            fileParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).addAll(files);
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            result.append(result.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            result.append(result.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return result.toString();
    }
}
