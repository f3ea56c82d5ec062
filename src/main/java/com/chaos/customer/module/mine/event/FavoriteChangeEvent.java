package com.chaos.customer.module.mine.event;

/**
 * Posted when a store is added to or removed from the favourites, so the favourite list reloads.
 * Carries no data; the event type alone is the signal.
 */
public class FavoriteChangeEvent {
}
