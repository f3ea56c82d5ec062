/*
 * Holds one set of values as a plain mutable object: fourteen private fields, each read by a
 * getter and written by a setter, with no checks, conversions or links between them. Only the
 * implicit no-argument constructor exists, so a fresh instance has every int at 0 and every
 * reference at null until its setters run.
 */
package com.chaos.customer.module.home.bean;

public class TelecomConfirmBean {

    /**
     * actualAmt, discountAmt and orderAmt are independent ints. Nothing here computes one from the
     * others or keeps them consistent, so a caller that needs them to agree must check that
     * itself.
     */
    private int actualAmt;
    private String cy;
    /**
     * Typed Object rather than String, so any value can be stored here. A reader must check for
     * null and cast or call toString before using it as text.
     */
    private Object custname;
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

    /**
     * Getters return fields exactly as stored. Unlike TelevisionConfirmBean, nothing here replaces
     * a null String with an empty one.
     */
    public int getActualAmt() {
        return actualAmt;
    }

    public String getCy() {
        return cy;
    }

    public Object getCustname() {
        return custname;
    }

    public int getCustnameStatus() {
        return custnameStatus;
    }

    public String getDictionary() {
        return dictionary;
    }

    public int getDiscountAmt() {
        return discountAmt;
    }

    public int getOrderAmt() {
        return orderAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getRivalAreaOn() {
        return rivalAreaOn;
    }

    public String getRivalMp() {
        return rivalMp;
    }

    public String getService() {
        return service;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    /**
     * Setters store the argument directly with no validation, so negative or zero amounts and null
     * strings are kept unchanged.
     */
    public void setActualAmt(int actualAmt) {
        this.actualAmt = actualAmt;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public void setCustname(Object custname) {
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
