/*
 * Holds a single hot search word; its getter turns a null word into "", so callers never receive
 * null.
 */
package com.chaos.customer.module.found.bean;

/**
 * One hot search word from topsearchword.do. The getter returns "" in place of null.
 */
public class SearchHotBean {
    private String merchantName;

    public String getMerchantName() {
        return merchantName == null ? "" : merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
