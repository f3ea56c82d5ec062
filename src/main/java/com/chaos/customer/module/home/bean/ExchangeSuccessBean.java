/*
 * Holds the result data of a completed exchange: order, payment, fee and payee amounts as nested
 * cy/cent holders, payee and payer strings, status codes and a list of CouponListBean entries.
 * Only getCouponList guards against null; every other getter returns its field as stored, so unset
 * objects and strings read null and unset numbers read 0. The nested amount classes have the same
 * two fields and a separate type per outer field, and nothing relates their values to each other
 * or to exchangeRate.
 */
package com.chaos.customer.module.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换成功
 */
public class ExchangeSuccessBean {

    /**
     * Kept as a raw long; nothing here converts it to a date or checks its range.
     */
    private long date;
    private String description;
    /**
     * An int, so a fractional rate cannot be stored in this field; whatever scale the value uses
     * is not applied anywhere in this class.
     */
    private int exchangeRate;
    private FeeAmtBean feeAmt;
    private String mark;
    private OrderAmtBean orderAmt;
    private PayAmtBean payAmt;
    private PayeeAmtBean payeeAmt;
    private String payeeName;
    private String payeeNo;
    private String payeeSymbol;
    private String payerMp;
    /**
     * status, subTradeType and tradeType are plain int codes with no constants or checks here;
     * each reads 0 if never set.
     */
    private int status;
    private int subTradeType;
    private String symbol;
    private String tradeNo;
    private int tradeType;

    /**
     * Stays null until setCouponList runs; reads go through getCouponList, which hides the null.
     */
    private List<CouponListBean> couponList;

    /**
     * When the field is null this returns a fresh ArrayList on each call without storing it, so
     * items added to that returned list are not kept and the next call gives another empty list;
     * once set, the stored list itself is returned and changes through it show in the bean.
     */
    public List<CouponListBean> getCouponList() {
        return couponList == null ? new ArrayList<>() : couponList;
    }


    public long getDate() {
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

    public PayeeAmtBean getPayeeAmt() {
        return payeeAmt;
    }

    public String getPayeeName() {
        return payeeName;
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

    /**
     * Stores the given reference directly; passing null makes getCouponList fall back to fresh
     * empty lists again.
     */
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

    public void setPayeeAmt(PayeeAmtBean payeeAmt) {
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

    /**
     * Same cy/cent shape as the other three nested classes; cent is an int and reads 0 when unset.
     */
    public static class FeeAmtBean {

        private String cy;
        private int cent;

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

    public static class OrderAmtBean {

        private String cy;
        private int cent;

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

    public static class PayAmtBean {

        private String cy;
        private int cent;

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

    public static class PayeeAmtBean {

        private String cy;
        private int cent;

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
}
