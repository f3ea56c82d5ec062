/*
 * Holds nine text fields for a card: its merchant, its begin and end dates, an effective type and
 * a use description. The dates and the effective type are kept as plain strings and are never
 * parsed or checked here. Each getter replaces a null field with an empty string, and each setter
 * stores its argument unchanged, including null.
 */
package com.chaos.customer.module.home.bean;

public class VipCardDetailBean {
    private String backgroundImg;
    /**
     * Nothing here checks that the begin date comes before the end date, or that either date is
     * set at all.
     */
    private String beginDate;
    private String cardCode;
    private String effectiveType;
    private String endDate;
    private String merchantLogo;
    private String merchantName;
    private String merchantNo;
    private String useDescription;

    public String getBackgroundImg() {
        return backgroundImg == null ? "" : backgroundImg;
    }

    public String getBeginDate() {
        return beginDate == null ? "" : beginDate;
    }

    public String getCardCode() {
        return cardCode == null ? "" : cardCode;
    }

    public String getEffectiveType() {
        return effectiveType == null ? "" : effectiveType;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getMerchantLogo() {
        return merchantLogo == null ? "" : merchantLogo;
    }

    public String getMerchantName() {
        return merchantName == null ? "" : merchantName;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    public String getUseDescription() {
        return useDescription == null ? "" : useDescription;
    }

    /**
     * Setters do not normalise their input, so a null passed in is kept and only becomes an empty
     * string when the getter is next called.
     */
    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setEffectiveType(String effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setUseDescription(String useDescription) {
        this.useDescription = useDescription;
    }
}
