/*
 * Holds two private strings, accessToken and serialNumber, whose getters return an empty string in
 * place of null, so callers can test for emptiness without a null check.
 */
package com.chaos.customer.module.mine.bean;

public class LoginPswCheckBean {

    private String accessToken;
    private String serialNumber;

    public String getAccessToken() {
        return accessToken==null?"":accessToken;
    }

    public String getSerialNumber() {

        return serialNumber==null?"":serialNumber;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
