/*
 * Holds one entry with a banner URL, a promotion name and the merchant's name, number and logo
 * URL. Every getter returns an empty string instead of null, so callers can pass the values
 * straight to views or loaders without null checks.
 */
package com.chaos.customer.module.found.bean;

/**
 * <p>类功能：发现页条目</p>
 */

public class FoundPageIteamBean {

    /**
     * Kept as a URL string; nothing here checks or loads it.
     */
    private String pageBannerUrl;
    private String promotionName;
    private String merchantName;
    private String merchantNo;
    private String merchantLogoUrl;

    public String getMerchantLogoUrl() {
        return merchantLogoUrl == null ? "" : merchantLogoUrl;
    }

    public String getMerchantName() {
        return merchantName == null ? "" : merchantName;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    public String getPageBannerUrl() {
        return pageBannerUrl == null ? "" : pageBannerUrl;
    }

    public String getPromotionName() {
        return promotionName == null ? "" : promotionName;
    }

    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPageBannerUrl(String pageBannerUrl) {
        this.pageBannerUrl = pageBannerUrl;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }
}
