/*
 * Data holder for an entrance key, login name, serial number and token. Each getter returns "" in
 * place of null, and setters store values unchanged.
 */
package com.chaos.customer.module.login.bean;

public class RegisterSupportBean {
    /**
     * entranceKey and loginName are package-visible, so same-package code reading them directly
     * sees null where the getters would give "".
     */
    String entranceKey;
    String loginName;
    private String serialNumber;
    private String token;

    public String getEntranceKey() {
        String str = this.entranceKey;
        return str == null ? "" : str;
    }

    public String getLoginName() {
        String str = this.loginName;
        return str == null ? "" : str;
    }

    public String getSerialNumber() {
        String str = this.serialNumber;
        return str == null ? "" : str;
    }

    public String getToken() {
        String str = this.token;
        return str == null ? "" : str;
    }

    public void setEntranceKey(String str) {
        this.entranceKey = str;
    }

    public void setLoginName(String str) {
        this.loginName = str;
    }

    public void setSerialNumber(String str) {
        this.serialNumber = str;
    }

    public void setToken(String str) {
        this.token = str;
    }
}
