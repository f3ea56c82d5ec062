/*
 * Carries one coupon: identifiers, title, usage text, type, state, scene and currency codes,
 * dates, the issuing merchant and two amounts. Each amount is a nested pair of an amount string
 * and a currency string. Top-level String getters return the stored value, null included. The
 * MerchantInfoBean, ThresholdAmountBean and CouponAmountBean getters instead map null to an empty
 * string. The nested objects themselves are returned as stored and can be null.
 */
package com.chaos.customer.module.home.bean;

public class CouponBean {
    /**
     * Null until set; getCouponAmount does not create a default object, and neither do the
     * merchant and threshold getters.
     */
    private CouponAmountBean couponAmount;

    private String couponCode;

    private String couponDiscount;

    private String couponNo;

    /**
     * couponState, couponType, currencyType and sceneType are ints that read 0 until set, and this
     * class attaches no meaning to their values.
     */
    private int couponState;

    private String couponTitle;

    private int couponType;

    private String couponUsageDescribe;

    private String currency;

    private int currencyType;

    /**
     * Both dates are kept as strings and are never parsed or compared here.
     */
    private String effectiveDate;

    private String expireDate;

    private MerchantInfoBean merchantInfo;

    private int sceneType;

    private ThresholdAmountBean thresholdAmount;

    public CouponAmountBean getCouponAmount() {
        return couponAmount;
    }

    /**
     * Unlike the nested classes, these top-level String getters return null for unset fields.
     */
    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getCouponState() {
        return couponState;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponUsageDescribe() {
        return couponUsageDescribe;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public MerchantInfoBean getMerchantInfo() {
        return merchantInfo;
    }

    public int getSceneType() {
        return sceneType;
    }

    public ThresholdAmountBean getThresholdAmount() {
        return thresholdAmount;
    }

    public void setCouponAmount(CouponAmountBean couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUsageDescribe(String couponUsageDescribe) {
        this.couponUsageDescribe = couponUsageDescribe;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setMerchantInfo(MerchantInfoBean merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setThresholdAmount(ThresholdAmountBean thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    /**
     * Same shape as CouponAmountBean, an amt and a cy string each read as "" when null, but a
     * separate type, so the two are not interchangeable.
     */
    public static class ThresholdAmountBean {
        private String amt;

        private String cy;

        public String getAmt() {
            return amt==null?"":amt;
        }

        public String getCy() {
            return cy==null?"":cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Each getter maps null to an empty string, so an unset merchant logo reads as "" rather than
     * null.
     */
    public static class MerchantInfoBean {
        private String merchantLogo;

        private String merchantName;

        private String merchantNo;

        public String getMerchantLogo() {
            return merchantLogo==null?"":merchantLogo;
        }

        public String getMerchantName() {
            return merchantName==null?"":merchantName;
        }

        public String getMerchantNo() {
            return merchantNo==null?"":merchantNo;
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

    /**
     * Holds the coupon's own amount; getAmt returns "" both when the amount is unset and when it
     * was set to an empty string, and the class does not tell the two apart.
     */
    public static class CouponAmountBean {
        private String amt;

        private String cy;

        public String getAmt() {
            return amt==null?"":amt;
        }

        public String getCy() {
            return cy==null?"":cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }
}
