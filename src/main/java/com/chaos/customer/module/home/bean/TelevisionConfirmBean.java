/*
 * Holds the same fourteen values as TelecomConfirmBean, but every String getter turns a null field
 * into an empty string, so results can go straight into string operations. custname is a String
 * here rather than an Object. Setters store their arguments unchanged, including null, and the int
 * fields default to 0.
 */
package com.chaos.customer.module.home.bean;

public class TelevisionConfirmBean {

    /**
     * Amounts are plain ints. Nothing enforces any relation between actualAmt, discountAmt and
     * orderAmt.
     */
    private int actualAmt;
    private String cy;
    private String custname;
    private int custnameStatus;
    private String dictionary;
    private int discountAmt;
    private int orderAmt;
    private String orderNo;
    private int orderStatus;
    private String rivalAreaOn;
    private String rivalMp;
    private String service;
    private String tradeNo;
    private String voucherNo;

    public int getActualAmt() {
        return actualAmt;
    }

    /**
     * The null check runs on every read while the field itself keeps null. This getter alone
     * cannot tell an unset value from one set to empty text.
     */
    public String getCy() {
        return cy==null?"":cy;
    }

    public String getCustname() {
        return custname==null?"":custname;
    }

    public int getCustnameStatus() {
        return custnameStatus;
    }

    public String getDictionary() {
        return dictionary==null?"":dictionary;
    }

    public int getDiscountAmt() {
        return discountAmt;
    }

    public int getOrderAmt() {
        return orderAmt;
    }

    public String getOrderNo() {
        return orderNo==null?"":orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getRivalAreaOn() {
        return rivalAreaOn==null?"":rivalAreaOn;
    }

    public String getRivalMp() {
        return rivalMp==null?"":rivalMp;
    }

    public String getService() {
        return service==null?"":service;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public String getVoucherNo() {
        return voucherNo==null?"":voucherNo;
    }

    public void setActualAmt(int actualAmt) {
        this.actualAmt = actualAmt;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    /**
     * Accepts null, in which case getCustname then reports an empty string.
     */
    public void setCustname(String custname) {
        this.custname = custname;
    }

    public void setCustnameStatus(int custnameStatus) {
        this.custnameStatus = custnameStatus;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setDiscountAmt(int discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setOrderAmt(int orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderStatus and custnameStatus read 0 when never set, which cannot be told apart from a
     * stored 0.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRivalAreaOn(String rivalAreaOn) {
        this.rivalAreaOn = rivalAreaOn;
    }

    public void setRivalMp(String rivalMp) {
        this.rivalMp = rivalMp;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }
}
