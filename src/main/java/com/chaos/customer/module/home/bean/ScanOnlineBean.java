/*
 * Holds the result of a scanned online payment: trade number, type and status, payee and payer
 * details, a typed coupon list, and four nested amount beans for the fee, order, payment and user
 * fee. Fields are filled through setters and are mostly returned unchanged. The exceptions are
 * getPayeeName and both UserFeeAmtBean getters, which return an empty string for null. The
 * primitive fields (date, exchangeRate, status, subTradeType, tradeType) read 0 when never set.
 */
package com.chaos.customer.module.home.bean;

import java.util.List;

public class ScanOnlineBean {

    /**
     * The getter returns the stored list itself, which is null when never set; changes made
     * through the returned list show up in this bean.
     */
    private List<CouponListBean> couponList;
    /**
     * A primitive long, so a missing date reads as 0 rather than null.
     */
    private long date;
    private String description;
    private int exchangeRate;
    private FeeAmtBean feeAmt;
    private String mark;
    private OrderAmtBean orderAmt;
    private PayAmtBean payAmt;
    private String payeeAmt;
    private String payeeName;
    private String payeeNo;
    private String payeeSymbol;
    private String payerMp;
    private int status;
    /**
     * subTradeType is an int here, so an absent value reads as 0.
     */
    private int subTradeType;
    private String symbol;
    private String tradeNo;
    private int tradeType;
    private UserFeeAmtBean userFeeAmt;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public long getDate() {
        return date;
    }

    public Object getDescription() {
        return description;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public FeeAmtBean getFeeAmt() {
        return feeAmt;
    }

    public String getMark() {
        return mark;
    }

    public OrderAmtBean getOrderAmt() {
        return orderAmt;
    }

    public PayAmtBean getPayAmt() {
        return payAmt;
    }

    public String getPayeeAmt() {
        return payeeAmt;
    }

    /**
     * Among the outer fields only payeeName maps null to an empty string; payeeNo, payerMp and the
     * rest return null when unset.
     */
    public String getPayeeName() {
        return payeeName == null ? "" : payeeName;
    }

    public String getPayeeNo() {
        return payeeNo;
    }

    public String getPayeeSymbol() {
        return payeeSymbol;
    }

    public String getPayerMp() {
        return payerMp;
    }

    public int getStatus() {
        return status;
    }

    public int getSubTradeType() {
        return subTradeType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public UserFeeAmtBean getUserFeeAmt() {
        return userFeeAmt;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setFeeAmt(FeeAmtBean feeAmt) {
        this.feeAmt = feeAmt;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderAmt(OrderAmtBean orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setPayAmt(PayAmtBean payAmt) {
        this.payAmt = payAmt;
    }

    public void setPayeeAmt(String payeeAmt) {
        this.payeeAmt = payeeAmt;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo;
    }

    public void setPayeeSymbol(String payeeSymbol) {
        this.payeeSymbol = payeeSymbol;
    }

    public void setPayerMp(String payerMp) {
        this.payerMp = payerMp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTradeType(int subTradeType) {
        this.subTradeType = subTradeType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserFeeAmt(UserFeeAmtBean userFeeAmt) {
        this.userFeeAmt = userFeeAmt;
    }

    /**
     * cent is an int in this bean, while the other three amount beans hold it as a String, so
     * mixing them needs parsing or formatting.
     */
    public static class FeeAmtBean {

        private int cent;
        private String cy;

        public int getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * cent is a String here; getCent returns null when it was never set.
     */
    public static class PayAmtBean {

        private String cent;
        private String cy;

        public String getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    public static class OrderAmtBean {

        private String cent;
        private String cy;

        public String getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * The only amount bean whose getters guard against null. They return "" for cent and cy, so
     * the user fee can be shown directly even when it is absent.
     */
    public static class UserFeeAmtBean {

        private String cent;
        private String cy;

        public String getCent() {
            return cent == null ? "" : cent;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setCent(String cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }
}
