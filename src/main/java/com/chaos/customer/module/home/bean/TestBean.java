/*
 * Holds a response wrapper and its payload as plain mutable objects. The outer class keeps String
 * fields responseTm, rspCd, rspInf and v, an int rspType, and one DataBean. DataBean carries a
 * coupon record whose couponAmount and thresholdAmountUsd fields point to the nested holders
 * CouponAmountBean and ThresholdAmountUsdBean, each with an int amt and a String cy. A reader goes
 * from getData to the DataBean and then to its holders, and any step can be null because nothing
 * here creates the children. No method validates or converts values.
 */
package com.chaos.customer.module.home.bean;

import java.util.List;

public class TestBean {

    /**
     * Null until setData is called, so callers must check it before reading any payload field.
     */
    private DataBean data;
    private String responseTm;
    private String rspCd;
    private String rspInf;
    /**
     * An int that reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int rspType;
    private String v;

    public DataBean getData() {
        return data;
    }

    public String getResponseTm() {
        return responseTm;
    }

    public String getRspCd() {
        return rspCd;
    }

    public String getRspInf() {
        return rspInf;
    }

    public int getRspType() {
        return rspType;
    }

    public String getV() {
        return v;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResponseTm(String responseTm) {
        this.responseTm = responseTm;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }

    public void setRspType(int rspType) {
        this.rspType = rspType;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * A static nested class, so it can be created without a TestBean instance. It is linked to one
     * only through setData.
     */
    public static class DataBean {

        /**
         * Null until setCouponAmount runs. getCouponAmount().getAmt() on a fresh DataBean throws
         * NullPointerException.
         */
        private CouponAmountBean couponAmount;
        private String couponCode;
        /**
         * couponDiscount, limitAmountKhr, limitAmountUsd, merchantInfo and thresholdAmountKhr are
         * typed Object and accept any value. thresholdAmountUsd alone has its own type. Readers of
         * the Object fields must check for null and the runtime type.
         */
        private Object couponDiscount;
        private String couponNo;
        /**
         * couponState, couponType, currencyType and sceneType are ints that default to 0. Nothing
         * here limits them to a range.
         */
        private int couponState;
        private String couponTitle;
        private int couponType;
        private String couponUsageDescribe;
        private int currencyType;
        /**
         * Both dates are plain Strings. Nothing parses them or checks that effectiveDate comes
         * before expireDate.
         */
        private String effectiveDate;
        private String expireDate;
        private Object limitAmountKhr;
        private Object limitAmountUsd;
        private Object merchantInfo;
        /**
         * The setter stores the caller's list reference. Later changes to that list are visible
         * through getSceneItem, and the field may be null.
         */
        private List<String> sceneItem;
        private int sceneType;
        private Object thresholdAmountKhr;
        private ThresholdAmountUsdBean thresholdAmountUsd;

        public CouponAmountBean getCouponAmount() {
            return couponAmount;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public Object getCouponDiscount() {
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

        public Object getLimitAmountKhr() {
            return limitAmountKhr;
        }

        public Object getLimitAmountUsd() {
            return limitAmountUsd;
        }

        public Object getMerchantInfo() {
            return merchantInfo;
        }

        public List<String> getSceneItem() {
            return sceneItem;
        }

        public int getSceneType() {
            return sceneType;
        }

        public Object getThresholdAmountKhr() {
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

        public void setCouponDiscount(Object couponDiscount) {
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

        public void setLimitAmountKhr(Object limitAmountKhr) {
            this.limitAmountKhr = limitAmountKhr;
        }

        public void setLimitAmountUsd(Object limitAmountUsd) {
            this.limitAmountUsd = limitAmountUsd;
        }

        public void setMerchantInfo(Object merchantInfo) {
            this.merchantInfo = merchantInfo;
        }

        public void setSceneItem(List<String> sceneItem) {
            this.sceneItem = sceneItem;
        }

        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public void setThresholdAmountKhr(Object thresholdAmountKhr) {
            this.thresholdAmountKhr = thresholdAmountKhr;
        }

        public void setThresholdAmountUsd(ThresholdAmountUsdBean thresholdAmountUsd) {
            this.thresholdAmountUsd = thresholdAmountUsd;
        }

        /**
         * amt is an int and holds only whole numbers. No method relates it to cy or converts it.
         */
        public static class CouponAmountBean {

            private int amt;
            private String cy;

            public int getAmt() {
                return amt;
            }

            public String getCy() {
                return cy;
            }

            public void setAmt(int amt) {
                this.amt = amt;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }

        /**
         * Same shape as CouponAmountBean but a distinct type, so values move between them only by
         * copying amt and cy.
         */
        public static class ThresholdAmountUsdBean {

            private int amt;
            private String cy;

            public int getAmt() {
                return amt;
            }

            public String getCy() {
                return cy;
            }

            public void setAmt(int amt) {
                this.amt = amt;
            }

            public void setCy(String cy) {
                this.cy = cy;
            }
        }
    }
}
