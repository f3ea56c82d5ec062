/*
 * Holds one coupon message: the three string getters replace null with an empty string, while
 * pushTime is a long that reads 0 until set.
 */
package com.chaos.customer.module.home.bean;

/**
 * 优惠券信息
 */
public class CouponMsBean {

    private String content;
    private String messageName;
    private String messageNo;
    /**
     * The class does not interpret pushTime; its unit and epoch are whatever the setter received.
     */
    private long pushTime;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getMessageName() {
        return messageName == null ? "" : messageName;
    }

    public String getMessageNo() {
        return messageNo == null ? "" : messageNo;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setMessageNo(String messageNo) {
        this.messageNo = messageNo;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }
}
