package com.example.bobocorn_sj.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /** Parses a JSON array into beans; text that is no JSON array throws JSONException. */
    public static <T> List<T> toList(String json, Class<T> clazz) throws JSONException {
        JSONArray array = new JSONArray(json);
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element goes back to JSON text for Gson; one that doesn't fit clazz throws an
            // unchecked Gson exception, not JSONException.
            list.add(gson.fromJson(array.get(i).toString(), clazz));
        }
        return list;
    }
}
