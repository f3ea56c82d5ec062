/*
 * Holds one merchant or store entry: identifiers, names, logo and pictures, distance, rating,
 * comment count, tags, promotions, coupons and store coordinates. Gson annotations on the two
 * coordinate fields let either of two JSON key names fill them. Getters differ in how they handle
 * null. Some turn null into "" or a fresh empty list, while others, such as getCategoryName,
 * getCouponInfoList, getStorePic and getMerchantNo, return null when the field was never set.
 */
package com.chaos.customer.module.home.bean;

import com.google.gson.annotations.SerializedName;

import com.chaos.customer.module.found.bean.FoundMerchantCrossBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantBean {

    /**
     * Distance, rating, comment count and sort code are kept as strings, so no numeric sorting or
     * rounding happens here.
     */
    private String businessCircleName,commentNum,distance,merchantLogo,merchantNo,payMerchantType,promotionInfo,ratingScore,sortCode
                  ,storeName,storeNo,storePromotion,userPromotion;
    /**
     * canUseCoupon is an int, not a boolean, and reads 0 when absent.
     */
    private int canUseCoupon;
    private List<String> categoryName,payTags,abilityTags,storeCouponInfo,storePic;
    private List<CouponInfoListBean> couponInfoList;
    /**
     * abilityT, selfDefineTags and serviceTags hold TagColorBean objects, while abilityTags and
     * payTags hold plain strings.
     */
    private List<TagColorBean> abilityT,selfDefineTags;
    private boolean newStore;
    private FoundMerchantCrossBean crossBeans;

    private List<TagColorBean> serviceTags;

    /**
     * When the field is null, returns a new empty ArrayList on each call without storing it, so
     * adding to the returned list does not change the bean; call setAbilityT to keep items.
     */
    public List<TagColorBean> getAbilityT() {
        return abilityT == null ? new ArrayList<>() : abilityT;
    }

    public List<String> getAbilityTags() {
        return abilityTags == null ? new ArrayList<>() : abilityTags;
    }

    public String getBusinessCircleName() {
        return businessCircleName;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    /**
     * Unlike the tag getters, this returns null when unset, so callers must check before
     * iterating.
     */
    public List<String> getCategoryName() {
        return categoryName;
    }

    /**
     * Returns "" for null, as do getDistance, getRatingScore, getPayMerchantType and the two
     * promotion getters; getPromotionInfo and getStoreName return null as stored.
     */
    public String getCommentNum() {
        return commentNum == null ? "" : commentNum;
    }

    public List<CouponInfoListBean> getCouponInfoList() {
        return couponInfoList;
    }

    /**
     * crossBeans is a FoundMerchantCrossBean, returned as stored and null by default.
     */
    public FoundMerchantCrossBean getCrossBeans() {
        return crossBeans;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getPayMerchantType() {
        return payMerchantType == null ? "" : payMerchantType;
    }

    public List<String> getPayTags() {
        return payTags == null ? new ArrayList<>() : payTags;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getRatingScore() {
        return ratingScore == null ? "" : ratingScore;
    }

    public List<TagColorBean> getSelfDefineTags() {
        return selfDefineTags == null ? new ArrayList<>() : selfDefineTags;
    }

    public List<TagColorBean> getServiceTags() {
        return serviceTags == null ? new ArrayList<>() : serviceTags;
    }

    public String getSortCode() {
        return sortCode;
    }

    public List<String> getStoreCouponInfo() {
        return storeCouponInfo;
    }

    /**
     * Returns 0.0 when neither coordinate key was in the data, since a primitive double cannot be
     * null.
     */
    public double getStoreLatitude() {
        return storeLatitude;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public List<String> getStorePic() {
        return storePic;
    }

    public String getStorePromotion() {
        return storePromotion == null ? "" : storePromotion;
    }

    public String getUserPromotion() {
        return userPromotion == null ? "" : userPromotion;
    }

    /**
     * newStore reads false when absent.
     */
    public boolean isNewStore() {
        return newStore;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the bean.
     */
    public void setAbilityT(List<TagColorBean> abilityT) {
        this.abilityT = abilityT;
    }

    public void setAbilityTags(List<String> abilityTags) {
        this.abilityTags = abilityTags;
    }

    public void setBusinessCircleName(String businessCircleName) {
        this.businessCircleName = businessCircleName;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public void setCategoryName(List<String> categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCouponInfoList(List<CouponInfoListBean> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    public void setCrossBeans(FoundMerchantCrossBean crossBeans) {
        this.crossBeans = crossBeans;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setNewStore(boolean newStore) {
        this.newStore = newStore;
    }

    public void setPayMerchantType(String payMerchantType) {
        this.payMerchantType = payMerchantType;
    }

    public void setPayTags(List<String> payTags) {
        this.payTags = payTags;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setSelfDefineTags(List<TagColorBean> selfDefineTags) {
        this.selfDefineTags = selfDefineTags;
    }

    public void setServiceTags(List<TagColorBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setStoreCouponInfo(List<String> storeCouponInfo) {
        this.storeCouponInfo = storeCouponInfo;
    }

    public void setStoreLatitude(double storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public void setStoreLongitude(double storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setStorePic(List<String> storePic) {
        this.storePic = storePic;
    }

    public void setStorePromotion(String storePromotion) {
        this.storePromotion = storePromotion;
    }

    public void setUserPromotion(String userPromotion) {
        this.userPromotion = userPromotion;
    }

    /**
     * Gson fills storeLatitude from the key "storeLatitude" or from "lat", and writes it back
     * under "storeLatitude" when serializing.
     */
    @SerializedName(value = "storeLatitude" ,alternate = "lat")
    private double storeLatitude;
    /**
     * Uses the same mapping for longitude: "storeLongitude" or "lon" when reading, and
     * "storeLongitude" when writing.
     */
    @SerializedName(value = "storeLongitude" ,alternate = "lon")
    private double storeLongitude;//周边把经纬度的key换了，要做处理

    /**
     * One coupon on the merchant: a name, then type, discount and currency type as ints that read
     * 0 when absent, and an amount object that may be null.
     */
    public static class CouponInfoListBean {

        private String couponName;
        private int couponType,couponDiscount,currencyType;
        private CouponAmountBean couponAmount;

        public CouponAmountBean getCouponAmount() {
            return couponAmount;
        }

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCouponAmount(CouponAmountBean couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponDiscount(int couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        /**
         * Getters turn a null currency or amount into ""; amt stays text, so decimal places are
         * kept as sent.
         */
        public static class CouponAmountUSDBean {
            /**
             * cy : USD
             * amt : 0.10
             */

            private String cy,amt;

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
         * Unlike the USD bean, amt is an int, so it holds whole amounts only, and getCy returns
         * null when unset.
         */
        public static class CouponAmountKHRBean {
            /**
             * cy : KHR
             * amt : 10000.0
             */

            private String cy;
            private int amt;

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
         * This is the type the couponAmount field uses; both fields are strings, returned as
         * stored, null included.
         */
        public static class CouponAmountBean {

            private String cy,amt;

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
}
