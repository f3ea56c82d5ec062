/*
 * Wraps one message string, and its getter returns an empty string in place of null.
 */
package com.chaos.customer.module.found.bean;

public class ComplainBean {
    String msg;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
