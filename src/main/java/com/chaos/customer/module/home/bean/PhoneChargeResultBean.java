/*
 * Holds the outcome of a payment transaction as a serializable bean. It has scalar fields for
 * trade number, type, status and the payee and payer details, plus three nested amount beans for
 * the fee, order and paid amounts, each pairing a cent value with a cy string. Every member is a
 * plain getter or setter with no checks or defaults, so any field never set stays null, or 0 for
 * an int. The outer class and each nested amount class implement Serializable, so the object graph
 * can go through Java serialization; couponList and the Object-typed fields serialize only if
 * their runtime contents do.
 */
package com.chaos.customer.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Values are read back exactly as stored, so callers that display these fields must handle null
 * themselves.
 */
public class PhoneChargeResultBean implements Serializable {

    /**
     * Declared as List<?>, so no element type is fixed here and callers must cast each element
     * they read.
     */
    private List<?> couponList;
    /**
     * date, payeeAmt, payeeSymbol and subTradeType are typed Object, so their runtime type is
     * whatever was assigned; check it with instanceof before casting.
     */
    private Object date;
    private String description;
    /**
     * Held as an int, so this field cannot represent a fractional rate.
     */
    private int exchangeRate;
    private FeeAmtBean feeAmt;
    private String mark;
    private OrderAmtBean orderAmt;
    private PayAmtBean payAmt;
    private Object payeeAmt;
    private String payeeName;
    private String payeeNo;
    private Object payeeSymbol;
    private String payerMp;
    /**
     * status and tradeType read 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int status;
    private Object subTradeType;
    private String symbol;
    private String tradeNo;
    private int tradeType;

    public List<?> getCouponList() {
        return couponList;
    }

    public Object getDate() {
        return date;
    }

    public String getDescription() {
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

    public Object getPayeeAmt() {
        return payeeAmt;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeNo() {
        return payeeNo;
    }

    public Object getPayeeSymbol() {
        return payeeSymbol;
    }

    public String getPayerMp() {
        return payerMp;
    }

    public int getStatus() {
        return status;
    }

    public Object getSubTradeType() {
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

    public void setCouponList(List<?> couponList) {
        this.couponList = couponList;
    }

    public void setDate(Object date) {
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

    public void setPayeeAmt(Object payeeAmt) {
        this.payeeAmt = payeeAmt;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo;
    }

    public void setPayeeSymbol(Object payeeSymbol) {
        this.payeeSymbol = payeeSymbol;
    }

    public void setPayerMp(String payerMp) {
        this.payerMp = payerMp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTradeType(Object subTradeType) {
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

    /**
     * Here cent is a String, while PayAmtBean holds cent as an int, so code combining the two
     * amounts must convert one side first.
     */
    public static class FeeAmtBean implements Serializable {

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
     * As an int, cent defaults to 0 when unset and cannot exceed Integer.MAX_VALUE.
     */
    public static class PayAmtBean implements Serializable {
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
     * Has the same shape as FeeAmtBean: both fields are strings and stay null until set.
     */
    public static class OrderAmtBean implements Serializable {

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
}
