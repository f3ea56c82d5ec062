/*
 * Holds a key string, a value string and an int valueDefaultColor that is 0 until set. The string
 * getters return an empty string in place of null, but same-package code reading the fields
 * directly still sees null.
 */
package com.chaos.customer.module.mine.bean;

public class AuthenAdapterBean {
    String key;

    String value;

    int valueDefaultColor;

    public String getKey() {
        return key==null?"":key;
    }

    public String getValue() {
        return value==null?"":value;
    }

    public int getValueDefaultColor() {
        return valueDefaultColor;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueDefaultColor(int valueDefaultColor) {
        this.valueDefaultColor = valueDefaultColor;
    }
}
