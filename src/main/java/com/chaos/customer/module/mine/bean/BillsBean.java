/*
 * Holds one record with creation and finish times as longs, trade type, sub-type and status as
 * ints, a string realAmt, an int serviceAmt, payer and payee name fields, merchant name, currency,
 * title, trade number and a poll counter. Most string getters map null to an empty string, but
 * getRealAmt returns the field as stored. The poll counter is only stored here; nothing in the
 * class increments it, so a caller must read it, add to it and write it back.
 */
package com.chaos.customer.module.mine.bean;

public class BillsBean {

    /**
     * createTime and tmFinished are kept as raw long numbers; no unit or conversion is applied in
     * this class.
     */
    private long createTime;
    private String currency;
    private String payeeUsrMp;
    private String payeeUsrName;
    /**
     * realAmt is a String while serviceAmt is an int, so combining them needs realAmt parsed
     * first, and getRealAmt can return null when the field is unset.
     */
    private String realAmt;
    private int serviceAmt;
    private int status;
    private String title;
    private long tmFinished;
    private String tradeNo;
    private int tradeType;
    private String realNameEnd;
    private String realNameFirst;
    private String incomeFlag;
    private String merName;
    private String payerRealNameEnd;
    private String payerRealNameFirst;
    private String payerUsrMp;
    private String payerUsrName;
//    记录轮询次数
    private int poll=0;
    /**
     * These four fields have package access, so same-package code can read them directly and get
     * null where the getters would give an empty string.
     */
    int subTradeType;
    String address;
    String channelCode;
    String description;

    public String getAddress() {
        return address==null?"":address;
    }

    public String getChannelCode() {
        return channelCode==null?"":channelCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency==null?"":currency;
    }

    public String getDescription() {
        return description==null?"":description;
    }

    /**
     * The empty-string default means an unset incomeFlag compares unequal to any non-empty marker
     * value.
     */
    public String getIncomeFlag() {
        return incomeFlag==null?"":incomeFlag;
    }

    public String getMerName() {
        return merName==null?"":merName;
    }

    public String getPayeeUsrMp() {
        return payeeUsrMp==null?"":payeeUsrMp;
    }

    public String getPayeeUsrName() {
        return payeeUsrName==null?"":payeeUsrName;
    }

    public String getPayerRealNameEnd() {
        return payerRealNameEnd==null?"":payerRealNameEnd;
    }

    public String getPayerRealNameFirst() {
        return payerRealNameFirst==null?"":payerRealNameFirst;
    }

    public String getPayerUsrMp() {
        return payerUsrMp==null?"":payerUsrMp;
    }

    public String getPayerUsrName() {
        return payerUsrName==null?"":payerUsrName;
    }

    /**
     * Starts at 0 from the initializer; an object that is reused keeps its count, so counting
     * restarts only with a new object or setPoll(0).
     */
    public int getPoll() {
        return poll;
    }

    public String getRealAmt() {
        return realAmt;
    }
    public String getRealNameEnd() {
        return realNameEnd==null?"":realNameEnd;
    }

    public String getRealNameFirst() {
        return realNameFirst==null?"":realNameFirst;
    }

    public int getServiceAmt() {
        return serviceAmt;
    }

    public int getStatus() {
        return status;
    }

    public int getSubTradeType() {
        return subTradeType;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public long getTmFinished() {
        return tmFinished;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIncomeFlag(String incomeFlag) {
        this.incomeFlag = incomeFlag;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setPayeeUsrMp(String payeeUsrMp) {
        this.payeeUsrMp = payeeUsrMp;
    }

    public void setPayeeUsrName(String payeeUsrName) {
        this.payeeUsrName = payeeUsrName;
    }


    public void setPayerRealNameEnd(String payerRealNameEnd) {
        this.payerRealNameEnd = payerRealNameEnd;
    }

    public void setPayerRealNameFirst(String payerRealNameFirst) {
        this.payerRealNameFirst = payerRealNameFirst;
    }

    public void setPayerUsrMp(String payerUsrMp) {
        this.payerUsrMp = payerUsrMp;
    }

    public void setPayerUsrName(String payerUsrName) {
        this.payerUsrName = payerUsrName;
    }

    public void setPoll(int poll) {
        this.poll = poll;
    }

    public void setRealAmt(String realAmt) {
        this.realAmt = realAmt;
    }

    public void setRealNameEnd(String realNameEnd) {
        this.realNameEnd = realNameEnd;
    }

    public void setRealNameFirst(String realNameFirst) {
        this.realNameFirst = realNameFirst;
    }

    public void setServiceAmt(int serviceAmt) {
        this.serviceAmt = serviceAmt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTradeType(int subTradeType) {
        this.subTradeType = subTradeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmFinished(long tmFinished) {
        this.tmFinished = tmFinished;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
