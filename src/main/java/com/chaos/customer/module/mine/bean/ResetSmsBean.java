/*
 * Carries the token, serial number and login name that the SMS check returns for a login-password
 * reset. ResetConfirmActivity parses it from the response, fills loginName from its own extra when
 * the response leaves it empty, and passes it to LoginPswChangeActivity.
 */
package com.chaos.customer.module.mine.bean;

/**
 * Result of the SMS check in the forgot-login-password flow. The token and serial number authorize
 * the reset of the login password of loginName. The getters return "" for null.
 */
public class ResetSmsBean {

    private String token;
    private String serialNumber;
    private String loginName;

    public String getToken() {
        return token==null?"":token;
    }

    public String getSerialNumber() {
        return serialNumber==null?"":serialNumber;
    }

    public String getLoginName() {
        return loginName==null?"":loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
