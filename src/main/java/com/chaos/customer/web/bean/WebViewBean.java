/*
 * Plain data holder for one typed share item; getters return the empty string in place of null, so
 * type comparisons never meet null.
 */
package com.chaos.customer.web.bean;

/**
 * One share-content item from the page: type is description/image/title/channel/url, value its value
 */
public class WebViewBean {

    String type;

    String value;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
