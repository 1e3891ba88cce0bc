package com.example.bobocorn_sj.events;

/**
 * Posted after a store was changed: type "1" main store, "2" sub store; action e.g. "update".
 */
public class StoreEvent {
    /**
     * Both fields are strings, so compare them with "1".equals(type), not by identity.
     */
    public final String type;
    public final String action;

    public StoreEvent(String type, String action) {
        this.type = type;
        this.action = action;
    }
}
