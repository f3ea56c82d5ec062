/*
 * Holds a key name, a value name, an optional currency string and notice, an int keyDefaultColor,
 * four boolean switches and an Android Bundle. The booleans default to false and keyDefaultColor
 * to 0 until set. keyName, valueName and currencyValue read back as empty strings when null, while
 * notice and bundle are returned as stored and may be null.
 */
package com.chaos.customer.module.mine.bean;

import android.os.Bundle;

public class BillsDetailBean {
    /**
     * The Bundle is kept by reference, not copied, so later puts on the caller's Bundle show
     * through getBundle.
     */
    Bundle bundle;

    String keyName;

    String valueName;

    String currencyValue;

    int keyDefaultColor;

    boolean valueColor;

    /**
     * The flags are independent; nothing here stops htmlStyle and underLine both being true, so
     * the code that reads them decides how combinations are handled.
     */
    boolean htmlStyle;

    boolean underLine;

    boolean expand;

    String notice;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getKeyName() {
        return keyName==null?"":keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getValueName() {
        return valueName==null?"":valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getCurrencyValue() {
        return currencyValue==null?"":currencyValue;
    }

    public void setCurrencyValue(String currencyValue) {
        this.currencyValue = currencyValue;
    }

    public int getKeyDefaultColor() {
        return keyDefaultColor;
    }

    public void setKeyDefaultColor(int keyDefaultColor) {
        this.keyDefaultColor = keyDefaultColor;
    }

    public boolean isValueColor() {
        return valueColor;
    }

    public void setValueColor(boolean valueColor) {
        this.valueColor = valueColor;
    }

    public boolean isHtmlStyle() {
        return htmlStyle;
    }

    public void setHtmlStyle(boolean htmlStyle) {
        this.htmlStyle = htmlStyle;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
