/*
 * Holds six text fields about a card and its merchant, which are written through setters and read
 * through getters. Every getter returns an empty string in place of a null field, so callers can
 * use the result without checking for null. The setters store whatever they receive, including
 * null.
 */
package com.chaos.customer.module.home.bean;

public class VipCardBean {
    private String backgroundImg;
    private String cardCode;
    private String cardNo;
    private String merchantLogo;
    private String merchantName;
    private String merchantNo;

    /**
     * A field the setters never set, or set to null, comes back here as an empty string rather
     * than null.
     */
    public String getBackgroundImg() {
        return backgroundImg == null ? "" : backgroundImg;
    }

    public String getCardCode() {
        return cardCode == null ? "" : cardCode;
    }

    public String getCardNo() {
        return cardNo == null ? "":cardNo;
    }

    public String getMerchantLogo() {
        return merchantLogo == null ? "" :merchantLogo;
    }

    public String getMerchantName() {
        return merchantName == null ? "" :merchantName;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" :merchantNo;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }
}
