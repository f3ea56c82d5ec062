/*
 * Holds transfer confirmation values. Every String getter maps null to an empty string, and
 * tradeType is an int that reads 0 until set.
 */
package com.chaos.customer.module.home.bean;

public class TransferConfirmBean {

    /**
     * amt is a String, so any numeric handling is left to callers. An unset amt reads as empty
     * text, which Integer.parseInt or Double.parseDouble would reject with NumberFormatException.
     */
    private String amt;
    private String cy;
    /**
     * Package-private, so classes in this package can assign headUrl directly without the setter.
     */
    String headUrl;
    private String payeeName;
    private String payeeNo;
    private String tradeNo;
    private int tradeType;

    public String getAmt() {
        return amt==null?"":amt;
    }

    public String getCy() {
        return cy==null?"":cy;
    }

    public String getHeadUrl() {
        return headUrl==null?"":headUrl;
    }

    public String getPayeeName() {
        return payeeName==null?"":payeeName;
    }

    public String getPayeeNo() {
        return payeeNo==null?"":payeeNo;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
