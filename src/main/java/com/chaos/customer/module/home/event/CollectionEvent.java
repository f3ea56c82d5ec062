/*
 * A mutable holder for one String map; getData returns the map as stored, which is null until
 * setData is called.
 */
package com.chaos.customer.module.home.event;

import java.util.Map;

/**
 * Posted for every push data payload; carries the raw data map (e.g. businessType, amount).
 */
public class CollectionEvent {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
