/*
 * Plain carrier for an action's result: an int status, a message whose getter maps null to the
 * empty string, and an untyped data object returned as set, possibly null.
 */
package com.chaos.customer.web.event;

/**
 * Result of an action a web page started (payment ...); WebViewActivity hands it back to the page as {status,msg,data}
 */
public class WebPayEvent {

    int status;   //1 success, 0 failure

    String msg;

    Object data;  //String or HashMap

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
