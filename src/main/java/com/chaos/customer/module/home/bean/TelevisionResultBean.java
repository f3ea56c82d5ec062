/*
 * Holds a result record of the same shape as TelecomResultBean: eighteen top-level fields with
 * getters and setters, three of which point to nested amount holders of their own. FeeAmtBean,
 * OrderAmtBean and PayAmtBean here are distinct from the Telecom ones of the same names, so an
 * instance of one cannot be assigned to the other without copying cent and cy. Unlike
 * TelevisionConfirmBean, no getter guards against null, and nothing is computed or validated.
 */
package com.chaos.customer.module.home.bean;

import java.util.List;

public class TelevisionResultBean {

    /**
     * date, payeeAmt, payeeSymbol and subTradeType are typed Object and accept any value. Readers
     * must check for null and the runtime type before use.
     */
    private Object date;
    private String description;
    /**
     * An int, so only whole values fit. It reads 0 if never set.
     */
    private int exchangeRate;
    /**
     * The amount holders are null until their setters run, so getFeeAmt().getCent() throws
     * NullPointerException on a fresh instance.
     */
    private FeeAmtBean feeAmt;
    private String mark;
    private OrderAmtBean orderAmt;
    private PayAmtBean payAmt;
    private Object payeeAmt;
    private String payeeName;
    private String payeeNo;
    private Object payeeSymbol;
    private String payerMp;
    private int status;
    private Object subTradeType;
    private String symbol;
    private String tradeNo;
    private int tradeType;
    /**
     * Elements can be read only as Object through the wildcard type. The stored reference is the
     * caller's own list, so changes made to it after setCouponList show through getCouponList.
     */
    private List<?> couponList;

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

    public List<?> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<?> couponList) {
        this.couponList = couponList;
    }

    /**
     * cent and cy are independent fields, and nothing converts or checks them. A value of 0 may
     * mean either unset or a real zero.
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
     * Same fields as FeeAmtBean but a separate type, accepted only by setOrderAmt.
     */
    public static class OrderAmtBean {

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
     * Same fields again as a separate type, accepted only by setPayAmt.
     */
    public static class PayAmtBean {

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
}
