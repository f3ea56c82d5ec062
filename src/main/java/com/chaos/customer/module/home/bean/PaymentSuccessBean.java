/*
 * Stores one key/value row: a key name, a value name, an optional currency string, two int colour
 * values, and underline and HTML-style flags; it computes nothing. The three String getters return
 * "" for null. The fields are package-private, so other classes in this package can read or write
 * them directly and skip that null handling.
 */
package com.chaos.customer.module.home.bean;

public class PaymentSuccessBean {
    /**
     * Bare ints, read only by callers; each is 0 when never set.
     */
    int keyDefaultColor;
    int valueDefaultColor;
    String keyName;
    String valueName;
    String currencyValue;
    boolean underLine;
    boolean htmlStyle;

    public String getCurrencyValue() {
        return currencyValue == null ? "" : currencyValue;
    }

    public int getKeyDefaultColor() {
        return keyDefaultColor;
    }

    public String getKeyName() {
        return keyName == null ? "" : keyName;
    }

    public int getValueDefaultColor() {
        return valueDefaultColor;
    }

    public String getValueName() {
        return valueName == null ? "" : valueName;
    }

    public boolean isHtmlStyle() {
        return htmlStyle;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setCurrencyValue(String currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setHtmlStyle(boolean htmlStyle) {
        this.htmlStyle = htmlStyle;
    }

    public void setKeyDefaultColor(int keyDefaultColor) {
        this.keyDefaultColor = keyDefaultColor;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public void setValueDefaultColor(int valueDefaultColor) {
        this.valueDefaultColor = valueDefaultColor;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
