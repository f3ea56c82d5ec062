/*
 * Carries the data of one exchange record as text fields plus an int tradeType. Every String
 * getter returns an empty string in place of null, so reads never yield null even before any
 * setter runs, while the stored field keeps the null. tradeType is primitive and reads 0 when
 * unset.
 */
package com.chaos.customer.module.home.bean;

/**
 * 兑换
 */
public class ExchangeBean {

    /**
     * amt and payeeAmt are strings, so no arithmetic or rounding happens here; the two
     * amount-and-cy pairs are independent and nothing checks one against the other.
     */
    private String amt;
    private String cy;
    private String headUrl;
    private String payeeAmt;
    private String payeeCy;
    private String payeeName;
    private String payeeNo;
    private String tradeNo;
    private int tradeType;

    /**
     * Example: a bean whose amt was never set returns "" here, not null.
     */
    public String getAmt() {
        return amt == null ? "" : amt;
    }

    public String getCy() {
        return cy == null ? "" : cy;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public String getPayeeAmt() {
        return payeeAmt == null ? "" : payeeAmt;
    }

    public String getPayeeCy() {
        return payeeCy == null ? "" : payeeCy;
    }

    public String getPayeeName() {
        return payeeName == null ? "" : payeeName;
    }

    public String getPayeeNo() {
        return payeeNo == null ? "" : payeeNo;
    }

    public String getTradeNo() {
        return tradeNo == null ? "" : tradeNo;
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

    public void setPayeeAmt(String payeeAmt) {
        this.payeeAmt = payeeAmt;
    }

    public void setPayeeCy(String payeeCy) {
        this.payeeCy = payeeCy;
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
