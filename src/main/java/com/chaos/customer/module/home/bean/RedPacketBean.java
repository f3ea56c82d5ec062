/*
 * Holds an amount and a cy code as strings; both getters return an empty string for null, so an
 * unset amount reads as "".
 */
package com.chaos.customer.module.home.bean;

public class RedPacketBean {

    private String amt;
    private String cy;

    public String getAmt() {
        return amt == null ? "" : amt;
    }

    public String getCy() {
        return cy == null ? "" : cy;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }
}
