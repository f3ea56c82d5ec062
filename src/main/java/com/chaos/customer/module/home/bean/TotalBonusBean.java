/*
 * Holds a record entirely as Strings, with getters that never return null. getAmount falls back to
 * "0", and every other getter falls back to an empty string.
 */
package com.chaos.customer.module.home.bean;

public class TotalBonusBean {

    /**
     * Kept as text, not a number. Because getAmount returns "0" for an unset value, a caller that
     * parses it gets zero rather than a null error.
     */
    private String amount;
    private String cent;
    private String centFactor;
    private String currency;
    /**
     * Package-private, unlike the other fields, so classes in this package can assign it directly
     * without calling setLoginName.
     */
    String loginName;
    private String md5;
    private String rsa;

    public String getAmount() {
        return amount==null?"0":amount;
    }

    public String getCent() {
        return cent==null?"":cent;
    }

    public String getCentFactor() {
        return centFactor==null?"":centFactor;
    }

    public String getCurrency() {
        return currency==null?"":currency;
    }

    public String getLoginName() {
        return loginName==null?"":loginName;
    }

    public String getMd5() {
        return md5==null?"":md5;
    }

    public String getRsa() {
        return rsa==null?"":rsa;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCent(String cent) {
        this.cent = cent;
    }

    public void setCentFactor(String centFactor) {
        this.centFactor = centFactor;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRsa(String rsa) {
        this.rsa = rsa;
    }
}
