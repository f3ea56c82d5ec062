/*
 * Holds a phone-charge order confirmation: order, trade and voucher numbers, int status codes, one
 * currency string and three integer amounts. Its getters and setters neither check nor derive any
 * value, and no getter guards against null. Unlike the other beans in this package, its amounts
 * are ints rather than cent/cy string pairs. Because it implements Serializable, the Object-typed
 * custname must hold a serializable value whenever the bean is serialized.
 */
package com.chaos.customer.module.home.bean;

import java.io.Serializable;

public class PhoneChargeConfirmBean implements Serializable {
    /**
     * actualAmt, discountAmt and orderAmt are independent ints. Nothing here checks that actualAmt
     * equals orderAmt minus discountAmt, and unset values read 0.
     */
    private int actualAmt;
    /**
     * Declared as Object, so callers must cast back to whatever type was set. A non-serializable
     * value here makes Java serialization of the whole bean throw NotSerializableException.
     */
    private Object custname;
    private int custnameStatus;
    /**
     * The only currency field; the three int amounts carry no currency of their own.
     */
    private String cy;
    private String dictionary;
    private int discountAmt;
    private int orderAmt;
    private String orderNo;
    /**
     * custnameStatus and orderStatus are bare ints; an unset value reads 0.
     */
    private int orderStatus;
    private String rivalAreaOn;
    private String rivalMp;
    private String service;
    private String tradeNo;
    private String voucherNo;

    public int getActualAmt() {
        return actualAmt;
    }

    public Object getCustname() {
        return custname;
    }

    public int getCustnameStatus() {
        return custnameStatus;
    }

    public String getCy() {
        return cy;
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

    public void setActualAmt(int actualAmt) {
        this.actualAmt = actualAmt;
    }

    public void setCustname(Object custname) {
        this.custname = custname;
    }

    public void setCustnameStatus(int custnameStatus) {
        this.custnameStatus = custnameStatus;
    }

    public void setCy(String cy) {
        this.cy = cy;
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
