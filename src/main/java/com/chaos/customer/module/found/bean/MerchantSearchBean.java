/*
 * Holds one store from a keyword search: its name, its number, and the distance exactly as sent,
 * with nulls turned into "" on read.
 */
package com.chaos.customer.module.found.bean;

/**
 * One store found by keyword.do. The distance is the raw metre string the server sends. Getters
 * return "" in place of null.
 */
public class MerchantSearchBean {
    private String distance;
    private String storeName;
    private String storeNo;

    public String getDistance() {
        // A missing distance gives "", so a caller that parses it as a number has to handle an
        // empty string.
        return distance == null ? "" : distance;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
