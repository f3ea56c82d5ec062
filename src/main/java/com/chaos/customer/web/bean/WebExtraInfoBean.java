/*
 * Plain data holder for one title and description row; both getters turn a null field into the
 * empty string, so callers need no null checks.
 */
package com.chaos.customer.web.bean;

/**
 * One row of the cashier's extra info (the userInfo the page passes): title and description
 */
public class WebExtraInfoBean {

    String title;

    String desc;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
