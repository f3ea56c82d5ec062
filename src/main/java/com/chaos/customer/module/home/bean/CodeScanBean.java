/*
 * Holds the payee, store, trade and order-amount details of a code-scan result. The order amount
 * is a nested object with a cent string and a currency string. String getters in both classes
 * return an empty string for null.
 */
package com.chaos.customer.module.home.bean;

public class CodeScanBean {
    private OrderAmtBean orderAmt;
    private String payeeHeadUrl;
    private String payeeName;
    private String payeeNo;
    private String storeNo;
    private String tradeNo;
    /**
     * An int that reads 0 until setTradeType is called; this class gives its values no meaning.
     */
    private int tradeType;

    /**
     * Unlike the String getters, this returns null when no order amount was set, so callers need a
     * null check before reading cent or cy.
     */
    public OrderAmtBean getOrderAmt() {
        return orderAmt;
    }

    public String getPayeeHeadUrl() {
        return payeeHeadUrl == null ? "" : payeeHeadUrl;
    }

    public String getPayeeName() {
        return payeeName == null ? "" : payeeName;
    }

    public String getPayeeNo() {
        return payeeNo == null ? "" : payeeNo;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public String getTradeNo() {
        return tradeNo == null ? "" : tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setOrderAmt(OrderAmtBean orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setPayeeHeadUrl(String payeeHeadUrl) {
        this.payeeHeadUrl = payeeHeadUrl;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public static class OrderAmtBean {
        private String cent;
        private String cy;

        /**
         * The amount stays a string in cents as received; nothing here parses it or checks it
         * against cy.
         */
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
