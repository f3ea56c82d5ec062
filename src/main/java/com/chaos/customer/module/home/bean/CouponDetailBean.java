/*
 * Holds one coupon's details as a mutable data object with no logic: outer fields are read and
 * written through plain getters and setters, and amounts, limits, thresholds and merchant data sit
 * in nested static holder classes referenced from those fields. Outer getters return fields as
 * stored, so any object, string or list never set reads null and each int reads 0. Null handling
 * differs among the nested classes: four of the five cy/amt holders turn a null cy or amt into an
 * empty string on read, while MerchantInfoBean and ThresholdAmountUsdBean return their fields
 * unchanged.
 */
package com.chaos.customer.module.home.bean;

import java.util.List;

/**
 * 优惠券详情Bean
 */
public class CouponDetailBean {

    /**
     * Null until setCouponAmount runs, and getCouponAmount does not create one, so callers need a
     * null check before reading its cy or amt.
     */
    private CouponAmountBean couponAmount;
    private String couponCode;
    /**
     * Kept as text rather than a number, so any parsing or formatting of the discount happens
     * outside this class.
     */
    private String couponDiscount;
    private String couponNo;
    /**
     * couponState, couponType, currencyType and sceneType are primitive ints, so an unset value
     * reads 0; no values are named or checked here.
     */
    private int couponState;
    private String couponTitle;
    private int couponType;
    private String couponUsageDescribe;
    private int currencyType;
    /**
     * effectiveDate and expireDate are plain strings that are neither parsed nor compared here, so
     * nothing enforces any order between them.
     */
    private String effectiveDate;
    private String expireDate;
    /**
     * Limits and thresholds each come as a Khr and a Usd holder type; both carry the same cy/amt
     * pair of fields, and this class neither compares the two nor picks between them.
     */
    private LimitAmountKhrBean limitAmountKhr;
    private LimitAmountUsdBean limitAmountUsd;
    private MerchantInfoBean merchantInfo;
    /**
     * The setter stores the given list reference and the getter returns it with no copy, so
     * changes made through either side are visible in the bean.
     */
    private List<String> sceneItem;
    private int sceneType;
    private ThresholdAmountKhrBean thresholdAmountKhr;
    private ThresholdAmountUsdBean thresholdAmountUsd;

    public CouponAmountBean getCouponAmount() {
        return couponAmount;
    }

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

    public int getCurrencyType() {
        return currencyType;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public LimitAmountKhrBean getLimitAmountKhr() {
        return limitAmountKhr;
    }

    public LimitAmountUsdBean getLimitAmountUsd() {
        return limitAmountUsd;
    }

    public MerchantInfoBean getMerchantInfo() {
        return merchantInfo;
    }

    public List<String> getSceneItem() {
        return sceneItem;
    }

    public int getSceneType() {
        return sceneType;
    }

    public ThresholdAmountKhrBean getThresholdAmountKhr() {
        return thresholdAmountKhr;
    }

    public ThresholdAmountUsdBean getThresholdAmountUsd() {
        return thresholdAmountUsd;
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

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setLimitAmountKhr(LimitAmountKhrBean limitAmountKhr) {
        this.limitAmountKhr = limitAmountKhr;
    }

    public void setLimitAmountUsd(LimitAmountUsdBean limitAmountUsd) {
        this.limitAmountUsd = limitAmountUsd;
    }

    public void setMerchantInfo(MerchantInfoBean merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setSceneItem(List<String> sceneItem) {
        this.sceneItem = sceneItem;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setThresholdAmountKhr(ThresholdAmountKhrBean thresholdAmountKhr) {
        this.thresholdAmountKhr = thresholdAmountKhr;
    }

    public void setThresholdAmountUsd(ThresholdAmountUsdBean thresholdAmountUsd) {
        this.thresholdAmountUsd = thresholdAmountUsd;
    }

    /**
     * getAmt and getCy turn a null field into an empty string only on read; the field itself stays
     * null until a setter changes it.
     */
    public static class CouponAmountBean {

        private String cy;
        private String amt;


        public String getAmt() {
            // Example: after setAmt(null) this returns "", and after setAmt("12.50") it returns
            // "12.50" unchanged.
            return amt == null ? "" : amt;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Same fields and null-to-empty reads as CouponAmountBean, but a distinct type, so instances
     * cannot be assigned to the other holder fields.
     */
    public static class LimitAmountKhrBean {

        private String cy;
        private String amt;

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Same pattern as LimitAmountKhrBean, used for the Usd limit field.
     */
    public static class LimitAmountUsdBean {

        private String cy;
        private String amt;

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Getters return fields as stored with no empty-string fallback, so an unset logo, name or
     * number reads null.
     */
    public static class MerchantInfoBean {

        private String merchantLogo;
        private String merchantName;
        private String merchantNo;

        public String getMerchantLogo() {
            return merchantLogo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantNo() {
            return merchantNo;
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
     * Same shape and null-to-empty reads as the limit holders.
     */
    public static class ThresholdAmountKhrBean {

        private String cy;
        private String amt;

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getCy() {
            return cy == null ? "" : cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    /**
     * Unlike ThresholdAmountKhrBean, its getters return cy and amt unchanged, so a field never set
     * reads null; code that treats both threshold holders alike must check for null here.
     */
    public static class ThresholdAmountUsdBean {

        private String cy;
        private String amt;

        public String getAmt() {
            return amt;
        }

        public String getCy() {
            return cy;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }
}
