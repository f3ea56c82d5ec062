/*
 * Holds a recent contact's avatar link, phone number, nickname and two name parts. Every getter
 * returns an empty string in place of null, so display code can show or concatenate any field
 * without null checks. The setters store whatever they are given, null included.
 */
package com.chaos.customer.module.home.bean;

public class RecentBean {

    private String headUrl;
    private String mobilePhone;
    private String nickName;
    /**
     * realNameFirst and realNameEnd are kept as separate parts; this class never joins them.
     */
    private String realNameEnd;
    private String realNameFirst;

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public String getMobilePhone() {
        return mobilePhone == null ? "" : mobilePhone;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getRealNameEnd() {
        return realNameEnd == null ? "" : realNameEnd;
    }

    public String getRealNameFirst() {
        return realNameFirst == null ? "" : realNameFirst;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealNameEnd(String realNameEnd) {
        this.realNameEnd = realNameEnd;
    }

    public void setRealNameFirst(String realNameFirst) {
        this.realNameFirst = realNameFirst;
    }
}
