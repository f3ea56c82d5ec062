/*
 * Holds one paid-transaction record: text fields, three long timestamps and int codes, exposed
 * through getters and setters with no logic beyond null defaults. Every String getter except
 * getAmount returns "" for an unset value, so only getAmount can return null. Unlike
 * OrderCreateBean, this class does not implement Serializable.
 */
package com.chaos.customer.module.home.bean;

public class PaidBean {
    /**
     * The only String field without a null guard: new PaidBean().getAmount() is null, while
     * getCurrency() is "".
     */
    private String amount;
    private String businessNo;
    private String content;
    /**
     * createTime, tradeTime and updateTime are longs with no unit or range check; an unset value
     * reads 0.
     */
    private long createTime;
    private String currency;
    private int id;
    private String incomeFlag;
    /**
     * readStatus and type are bare ints; an unset value reads 0.
     */
    private int readStatus;
    private String title;
    private long tradeTime;
    private int type;
    private long updateTime;
    private String userNo;


    public String getAmount() {
        return amount;
    }

    public String getBusinessNo() {
        return businessNo == null ? "" : businessNo;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public int getId() {
        return id;
    }

    public String getIncomeFlag() {
        return incomeFlag == null ? "" : incomeFlag;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserNo() {
        return userNo == null ? "" : userNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncomeFlag(String incomeFlag) {
        this.incomeFlag = incomeFlag;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
