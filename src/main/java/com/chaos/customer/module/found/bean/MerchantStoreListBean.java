/*
 * Holds one branch for the store list, with its name, number, logo, business circle, distance,
 * categories and cash-in labels. Everything is filled through setters. The string getters turn
 * null into "", but the two list getters hand back whatever was set, so their nulls reach the
 * caller.
 */
package com.chaos.customer.module.found.bean;

import java.util.List;

/**
 * One branch of a merchant in the store list. The lists are returned raw and may be null; the
 * strings return "" in place of null.
 */
public class MerchantStoreListBean {
    private List<String> cashInLabel;
    private List<String> categoryName;
    private String circleName;
    private String distance;
    private String logo;
    /**
     * A plain boolean, so a branch whose data leaves it out reads as not new.
     */
    private boolean newStore;
    private String storeName;
    private String storeNo;

    /**
     * Unlike the string getters this can return null, so a caller must check before iterating or
     * reading its size.
     */
    public List<String> getCashInLabel() {
        return cashInLabel;
    }

    /**
     * Same as getCashInLabel: null passes through unchanged.
     */
    public List<String> getCategoryName() {
        return categoryName;
    }

    public String getCircleName() {
        return circleName == null ? "" : circleName;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public boolean isNewStore() {
        return newStore;
    }

    public void setCashInLabel(List<String> cashInLabel) {
        this.cashInLabel = cashInLabel;
    }

    public void setCategoryName(List<String> categoryName) {
        this.categoryName = categoryName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewStore(boolean newStore) {
        this.newStore = newStore;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
