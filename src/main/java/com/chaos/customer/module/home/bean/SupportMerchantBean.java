/*
 * Three strings for one merchant; every getter returns "" instead of null, so a row can show a
 * missing logo or name without checks, while setters store values as given.
 */
package com.chaos.customer.module.home.bean;

/**
 * A merchant where a coupon can be used: its number, logo and name.
 */
public class SupportMerchantBean {
    String merchantNo;
    String merchantLogo;
    String merchantName;

    public String getMerchantLogo() {
        return merchantLogo == null ? "" : merchantLogo;
    }

    public String getMerchantName() {
        return merchantName == null ? "" : merchantName;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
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
