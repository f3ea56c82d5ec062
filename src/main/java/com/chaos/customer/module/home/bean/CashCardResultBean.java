/*
 * Holds the result of a card cash operation: amount, business type, channel, currency, trade
 * numbers and statuses. Every String getter turns null into an empty string so callers can display
 * or compare values without null checks. createTime and status are primitives that read 0 until
 * set.
 */
package com.chaos.customer.module.home.bean;

public class CashCardResultBean {
    private String amount;

    private String bizType;

    private String channel;

    private long createTime;

    private String currency;

    private String outSourceCode;

    private String outTradeNo;

    /**
     * status is an int and tradeStatus a String; the two are stored separately and never related
     * to each other here.
     */
    private int status;

    private String tradeNo;

    private String tradeStatus;

    public String getAmount() {
        // After setAmount(null), getAmount returns "" rather than null; the setters themselves
        // still store null.
        return amount==null?"":amount;
    }

    public String getBizType() {
        return bizType==null?"":bizType;
    }

    public String getChannel() {
        return channel==null?"":channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency==null?"":currency;
    }

    public String getOutSourceCode() {
        return outSourceCode==null?"":outSourceCode;
    }

    public String getOutTradeNo() {
        return outTradeNo==null?"":outTradeNo;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public String getTradeStatus() {
        return tradeStatus==null?"":tradeStatus;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOutSourceCode(String outSourceCode) {
        this.outSourceCode = outSourceCode;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
