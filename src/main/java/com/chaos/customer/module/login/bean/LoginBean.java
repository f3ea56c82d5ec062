/*
 * Holds the account and session fields of a login result as plain get/set properties. Every String
 * getter returns "" in place of null, so callers can compare or test for emptiness without null
 * checks, but they cannot tell an unset field from an empty one. Numeric and boolean fields read
 * as 0 or false until set.
 */
package com.chaos.customer.module.login.bean;

public class LoginBean {
    /**
     * No range is enforced; any int is stored and returned unchanged.
     */
    private int accountLevel;
    private String accountNo;
    private String authStatus;
    private String headUrl;
    private String loginName;
    private boolean loginPwdExist;
    private String mobileToken;
    private String nickName;
    private boolean register;
    private String sessionKey;
    private boolean tradePwdExist;
    private String userNo;

    public int getAccountLevel() {
        return this.accountLevel;
    }

    /**
     * Example: with accountNo never set or set to null, this returns ""; with "A1" it returns
     * "A1".
     */
    public String getAccountNo() {
        String str = this.accountNo;
        return str == null ? "" : str;
    }

    public String getAuthStatus() {
        String str = this.authStatus;
        return str == null ? "" : str;
    }

    public String getHeadUrl() {
        String str = this.headUrl;
        return str == null ? "" : str;
    }

    public String getLoginName() {
        String str = this.loginName;
        return str == null ? "" : str;
    }

    public String getMobileToken() {
        String str = this.mobileToken;
        return str == null ? "" : str;
    }

    public String getNickName() {
        String str = this.nickName;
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

    /**
     * An unset flag reads as false, the same as an explicit false.
     */
    public boolean isLoginPwdExist() {
        return this.loginPwdExist;
    }

    public boolean isRegister() {
        return this.register;
    }

    public boolean isTradePwdExist() {
        return this.tradePwdExist;
    }

    /**
     * Setters store the value as given, null included; only the String getters mask null.
     */
    public void setAccountLevel(int i) {
        this.accountLevel = i;
    }

    public void setAccountNo(String str) {
        this.accountNo = str;
    }

    public void setAuthStatus(String str) {
        this.authStatus = str;
    }

    public void setHeadUrl(String str) {
        this.headUrl = str;
    }

    public void setLoginName(String str) {
        this.loginName = str;
    }

    public void setLoginPwdExist(boolean z) {
        this.loginPwdExist = z;
    }

    public void setMobileToken(String str) {
        this.mobileToken = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    public void setRegister(boolean z) {
        this.register = z;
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
