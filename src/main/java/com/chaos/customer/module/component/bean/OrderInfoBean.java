/*
 * Holds one order's amount, description, currency, avatar path, merchant name, subject and order
 * number as plain strings filled through setters. Every getter except getAmt turns a null field
 * into an empty string, so those values need no null checks.
 */
package com.chaos.customer.module.component.bean;

public class OrderInfoBean {
    private String amt;//总金额
    private String body;//详情
    private String currency;//货币
    private String headUrl;//头像路径
    private String payeeName;//商家名称
    private String subject;//主题
    private String tradeNo;//订单号
    /**
     * The amount is returned exactly as stored, null included, with no empty-string fallback.
     */
    public String getAmt() {
        return amt;
    }

    public String getBody() {
        return body==null?"":body;
    }

    public String getCurrency() {
        return currency==null?"":currency;
    }

    public String getHeadUrl() {
        return headUrl==null?"":headUrl;
    }

    public String getPayeeName() {
        return payeeName==null?"":payeeName;
    }

    public String getSubject() {
        return subject==null?"":subject;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
