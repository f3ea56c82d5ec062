/*
 * Holds a promotion's stores, each with its distance, address, opening and closing times and phone
 * number. Every value arrives through setters, and every getter replaces null: strings with "" and
 * the store list with a new empty list, so a screen can loop and bind without any checks.
 */
package com.chaos.customer.module.found.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion's detail with the stores that take part in it (discovery/promotion/detail.do).
 * The store list getter returns a fresh empty list in place of null.
 */
public class StoreInfoBean {
    private List<PromotionStoreListBean> promotionStoreList;

    public List<PromotionStoreListBean> getPromotionStoreList() {
        // With a null field the empty list is new on each call and isn't kept, so adding to it
        // doesn't change the bean.
        return promotionStoreList == null ? new ArrayList<>() : promotionStoreList;
    }

    public void setPromotionStoreList(List<PromotionStoreListBean> promotionStoreList) {
        this.promotionStoreList = promotionStoreList;
    }

    /**
     * One store of the promotion. Getters return "" in place of null.
     */
    public static class PromotionStoreListBean {
        private String distance;
        private String storeAddress;
        private String storeEndTime;
        private String storeStartTime;
        private String storeTelNumber;

        /**
         * Kept as the string the server sends; nothing here converts units or formats it.
         */
        public String getDistance() {
            return distance == null ? "" : distance;
        }

        public String getStoreAddress() {
            return storeAddress == null ? "" : storeAddress;
        }

        /**
         * The opening and closing times are separate strings that nothing here joins or checks
         * against each other.
         */
        public String getStoreEndTime() {
            return storeEndTime == null ? "" : storeEndTime;
        }

        public String getStoreStartTime() {
            return storeStartTime == null ? "" : storeStartTime;
        }

        public String getStoreTelNumber() {
            return storeTelNumber == null ? "" : storeTelNumber;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setStoreEndTime(String storeEndTime) {
            this.storeEndTime = storeEndTime;
        }

        public void setStoreStartTime(String storeStartTime) {
            this.storeStartTime = storeStartTime;
        }

        public void setStoreTelNumber(String storeTelNumber) {
            this.storeTelNumber = storeTelNumber;
        }
    }
}
