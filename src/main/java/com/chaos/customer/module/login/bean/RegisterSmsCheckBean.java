/*
 * Data holder of seven String fields, each exposed by a getter that returns "" when the field is
 * null, so an absent value and an empty one look the same to callers. Setters store values
 * unchanged.
 */
package com.chaos.customer.module.login.bean;

public class RegisterSmsCheckBean {
    /**
     * Package-visible unlike the other fields, so same-package code can bypass setLoginName and,
     * reading it directly, sees null where the getter gives "".
     */
    String loginName;
    private String mark;
    private String mobileToken;
    private String serialNumber;
    private String sessionKey;
    private String token;
    private String userNo;

    public String getLoginName() {
        String str = this.loginName;
        return str == null ? "" : str;
    }

    public String getMark() {
        String str = this.mark;
        return str == null ? "" : str;
    }

    public String getMobileToken() {
        String str = this.mobileToken;
        return str == null ? "" : str;
    }

    public String getSerialNumber() {
        String str = this.serialNumber;
        return str == null ? "" : str;
    }

    public String getSessionKey() {
        String str = this.sessionKey;
        return str == null ? "" : str;
    }

    /**
     * token and mobileToken are separate fields; setting one leaves the other unchanged.
     */
    public String getToken() {
        String str = this.token;
        return str == null ? "" : str;
    }

    public String getUserNo() {
        String str = this.userNo;
        return str == null ? "" : str;
    }

    public void setLoginName(String str) {
        this.loginName = str;
    }

    public void setMark(String str) {
        this.mark = str;
    }

    public void setMobileToken(String str) {
        this.mobileToken = str;
    }

    public void setSerialNumber(String str) {
        this.serialNumber = str;
    }

    public void setSessionKey(String str) {
        this.sessionKey = str;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setUserNo(String str) {
        this.userNo = str;
    }
}
