/*
 * Holds two strings, remarks and rivalMp; both getters return an empty string instead of null.
 */
package com.chaos.customer.module.home.bean;

public class RecentChargeBean {

    String remarks;
    String rivalMp;

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public String getRivalMp() {
        return rivalMp == null ? "" : rivalMp;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRivalMp(String rivalMp) {
        this.rivalMp = rivalMp;
    }
}
