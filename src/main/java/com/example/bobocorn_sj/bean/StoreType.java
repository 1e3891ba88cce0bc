package com.example.bobocorn_sj.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** The store categories and their names; 100 (影院) is the one with self-service devices and halls. */
public class StoreType {

    /**
     * LinkedHashMap iterates in the order of the puts below.
     */
    public static final Map<Integer, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put(1, "便利店");
        TYPES.put(2, "餐饮店");
        TYPES.put(3, "KTV");
        TYPES.put(4, "网吧");
        TYPES.put(100, "影院");
        TYPES.put(101, "私人影吧");
    }

    /**
     * An unknown category gives "", never null.
     */
    public static String getStoreType(int category) {
        String name = TYPES.get(category);
        return name == null ? "" : name;
    }
}
