/*
 * Holds four private strings, authKey, businessOpen, payCode and payerUsrToken, with plain getters
 * and setters.
 */
package com.chaos.customer.module.mine.bean;

public class AuthentPay {
    private String authKey;

    private String businessOpen;
    private String payCode;
    private String payerUsrToken;

    public String getAuthKey() {
        // None of these getters replaces null with an empty string, so each field reads back as
        // null until its setter has run.
        return authKey;
    }

    public String getBusinessOpen() {
        return businessOpen;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayerUsrToken() {
        return payerUsrToken;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setBusinessOpen(String businessOpen) {
        this.businessOpen = businessOpen;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayerUsrToken(String payerUsrToken) {
        this.payerUsrToken = payerUsrToken;
    }
}
