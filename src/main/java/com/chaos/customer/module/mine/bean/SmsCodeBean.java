/*
 * Holder with getters and no setters; time is a primitive long, so a value that was never set
 * reads as 0.
 */
package com.chaos.customer.module.mine.bean;

/**
 * When a verification code was last sent for one situation (e.g. "registerCode"); the time is in
 * milliseconds.
 */
public class SmsCodeBean {
    private String situation;
    private long time;

    public String getSituation() {
        return situation;
    }

    public long getTime() {
        return time;
    }
}
