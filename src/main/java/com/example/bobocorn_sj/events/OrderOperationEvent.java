package com.example.bobocorn_sj.events;

/**
 * Posted after an order was changed (its action, e.g. cancel or confirm); the badges are fetched
 * again.
 */
public class OrderOperationEvent {
    private final String action;

    /**
     * The action is kept exactly as given; it is not checked against a fixed set.
     */
    public OrderOperationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
