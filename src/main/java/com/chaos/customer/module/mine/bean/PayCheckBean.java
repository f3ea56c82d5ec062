/*
 * Carries the token and serial number as a pair from the check to the change request. The setters
 * let the pair be built by hand as well as parsed.
 */
package com.chaos.customer.module.mine.bean;

/**
 * Result of the old payment password check; the token and serial number authorize the change of
 * the payment password. Both getters return "" for null.
 */
public class PayCheckBean {

    private String accessToken;
    private String serialNumber;

    public String getAccessToken() {
        return accessToken==null?"":accessToken;
    }

    public String getSerialNumber() {
        return serialNumber==null?"":serialNumber;
    }

    /**
     * Null is accepted here; the getter still returns "" afterwards.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
