package com.example.bobocorn_sj.events;

/**
 * Posted when an order has been placed; the main screens switch to their order tab.
 */
public class CreateOrderEvent {
}
