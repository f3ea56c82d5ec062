/*
 * Holds a pushed system message: content, name, number, type, read flag, redirect target and push
 * time. Every String getter returns "" for null; pushTime is a primitive long and reads 0 when
 * absent.
 */
package com.chaos.customer.module.home.bean;

public class SystemMsgBean {


    private String content;
    /**
     * isRead is a string rather than a boolean, so callers decide read state by comparing its
     * text; an unset value reads as "".
     */
    private String isRead;
    private String messageName;
    private String messageNo;
    private String messageType;
    private long pushTime;
    /**
     * redirectPageType and redirectUrl come back as "" when unset, so code checking for a redirect
     * must test for empty rather than null.
     */
    private String redirectPageType;
    private String redirectUrl;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getIsRead() {
        return isRead == null ? "" : isRead;
    }

    public String getMessageName() {
        return messageName == null ? "" : messageName;
    }

    public String getMessageNo() {
        return messageNo == null ? "" : messageNo;
    }

    public String getMessageType() {
        return messageType == null ? "" : messageType;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getRedirectPageType() {
        return redirectPageType == null ? "" : redirectPageType;
    }

    public String getRedirectUrl() {
        return redirectUrl == null ? "" : redirectUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setMessageNo(String messageNo) {
        this.messageNo = messageNo;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setRedirectPageType(String redirectPageType) {
        this.redirectPageType = redirectPageType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

}
