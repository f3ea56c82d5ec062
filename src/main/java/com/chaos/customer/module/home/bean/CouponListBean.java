/*
 * Describes one coupon list entry as three amount holders plus a flag and a type, each a plain
 * field with a getter and setter and no checks. The amount holders share one shape, a cy string
 * and an int cent, and are separate types only so each outer field has its own class. Primitive
 * fields read 0 when unset, while object and string fields read null.
 */
package com.chaos.customer.module.home.bean;

/**
 * 优惠券
 */
public class CouponListBean {

    private CouponAmtBean couponAmt;
    /**
     * Stored as a String rather than a boolean, so its values are whatever text was set; nothing
     * here maps it to true or false.
     */
    private String incomeFlag;
    private MerchantAmtBean merchantAmt;
    private PlatformAmtBean platformAmt;
    private int type;

    public CouponAmtBean getCouponAmt() {
        return couponAmt;
    }

    public String getIncomeFlag() {
        return incomeFlag;
    }

    public MerchantAmtBean getMerchantAmt() {
        return merchantAmt;
    }

    public PlatformAmtBean getPlatformAmt() {
        return platformAmt;
    }

    public int getType() {
        return type;
    }

    public void setCouponAmt(CouponAmtBean couponAmt) {
        this.couponAmt = couponAmt;
    }

    public void setIncomeFlag(String incomeFlag) {
        this.incomeFlag = incomeFlag;
    }

    public void setMerchantAmt(MerchantAmtBean merchantAmt) {
        this.merchantAmt = merchantAmt;
    }

    public void setPlatformAmt(PlatformAmtBean platformAmt) {
        this.platformAmt = platformAmt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class CouponAmtBean {

        private String cy;
        /**
         * An int, so a value above 2147483647 cannot be held; an unset cent reads 0.
         */
        private int cent;

        public int getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    public static class MerchantAmtBean {

        private String cy;
        private int cent;

        public int getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }

    public static class PlatformAmtBean {

        private String cy;
        private int cent;

        public int getCent() {
            return cent;
        }

        public String getCy() {
            return cy;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCy(String cy) {
            this.cy = cy;
        }
    }
}
