/*
 * Holds one charge entry. Its three String getters return an empty string for null, and bizType is
 * an int that defaults to 0.
 */
package com.chaos.customer.module.home.bean;

public class TvChargeListBean {

    /**
     * Kept as text. An unset amount reads as an empty string, not "0", unlike getAmount in
     * TotalBonusBean.
     */
    private String amount;
    private int bizType;
    private String remarks;
    private String rivalMp;

    public String getAmount() {
        return amount==null?"":amount;
    }

    public int getBizType() {
        return bizType;
    }

    public String getRemarks() {
        return remarks==null?"":remarks;
    }

    public String getRivalMp() {
        return rivalMp==null?"":rivalMp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRivalMp(String rivalMp) {
        this.rivalMp = rivalMp;
    }
}
