package com.example.bobocorn_sj.events;

/**
 * Posted to buy an order's goods again; the main screens switch to their purchase tab.
 */
public class PurchaseAgainEvent {
}
