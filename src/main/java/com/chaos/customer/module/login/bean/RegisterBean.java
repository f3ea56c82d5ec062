/*
 * Carries the session key, mobile token, user number and trade-password flag of a registration
 * result; the String getters turn null into "".
 */
package com.chaos.customer.module.login.bean;

public class RegisterBean {
    private String mobileToken;
    private String sessionKey;
    /**
     * Unlike the other fields this one is package-visible, so code in the same package can read or
     * set it directly.
     */
    boolean tradePwdExist;
    private String userNo;

    public String getMobileToken() {
        String str = this.mobileToken;
        return str == null ? "" : str;
    }

    public String getSessionKey() {
        String str = this.sessionKey;
        return str == null ? "" : str;
    }

    public String getUserNo() {
        String str = this.userNo;
        return str == null ? "" : str;
    }

    public boolean isTradePwdExist() {
        return this.tradePwdExist;
    }

    public void setMobileToken(String str) {
        this.mobileToken = str;
    }

    public void setSessionKey(String str) {
        this.sessionKey = str;
    }

    public void setTradePwdExist(boolean z) {
        this.tradePwdExist = z;
    }

    public void setUserNo(String str) {
        this.userNo = str;
    }
}
