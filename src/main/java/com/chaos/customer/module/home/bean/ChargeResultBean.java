/*
 * A plain pair of strings, built empty and filled by setters or made in one step; each getter
 * returns "" instead of null.
 */
package com.chaos.customer.module.home.bean;

/**
 * One key/value row of a charge result page.
 */
public class ChargeResultBean {
    String keyName;
    String valueName;

    /**
     * The empty constructor leaves both fields null until a setter runs.
     */
    public ChargeResultBean() {
    }

    public ChargeResultBean(String keyName, String valueName) {
        this.keyName = keyName;
        this.valueName = valueName;
    }

    public String getKeyName() {
        return keyName == null ? "" : keyName;
    }

    public String getValueName() {
        return valueName == null ? "" : valueName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
