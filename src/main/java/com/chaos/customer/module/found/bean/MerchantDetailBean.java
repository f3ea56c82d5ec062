/*
 * Holds a store's detail as parsed from the server and serves it through null-safe getters, so
 * views can bind without null checks. The detail page takes one shallow clone per section and sets
 * only viewType on each, so every section reads the same lists and nested beans. Only viewType and
 * a coupon's received flag have setters; no other field has one. The nested beans describe store
 * photos, coupons and the amounts inside a coupon, and unlike the store getters the coupon ones
 * pass nulls straight through.
 */
package com.chaos.customer.module.found.bean;

import com.chaos.customer.module.home.bean.TagColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Store detail from app/discovery/store/detail.do. The detail page lists one clone per section,
 * told apart by viewType (0 store, 1 activity, 2 comments, 3 for you). String getters return ""
 * in place of null and list getters a fresh empty list; the coupon beans return raw fields.
 */
public class MerchantDetailBean implements Cloneable {
    private String activeMsg;
    private String address;
    private List<String> abilityTag;
    private String busEndTime;
    private String busStartTime;
    private List<String> categorys;
    private String circleName;
    /**
     * Plain booleans, so a store whose response leaves out collect or newStore reads as not
     * collected and not new.
     */
    private boolean collect;
    private List<CommentBean> commentList;
    /**
     * Defaults to 0 when absent; nothing here keeps commentNum equal to the size of commentList.
     */
    private int commentNum;
    private List<CouponListBean> couponList;
    private List<ImageInfoBean> imageInfo;
    /**
     * Coordinates are kept as strings, so a caller has to parse them, and a missing one reads as
     * "" through its getter.
     */
    private String lat;
    private String logo;
    private String lon;
    private String merchantNo;
    private boolean newStore;
    private int otherStoreNum;
    private List<String> payTags;
    private List<String> phones;
    private String ratingScore;
    private List<TagColorBean> selfDefineTags;
    private List<TagColorBean> serviceTags;
    private String shareLink;
    private List<TagColorBean> storeAttributes;
    private String storeIntroduce;
    private String storeName;
    /**
     * Reads "" when absent, like every string getter here.
     */
    private String storeNo;
    /**
     * Set on each section clone by the detail page; not sent by the server.
     */
    private int viewType;

    /**
     * A shallow copy: the clone shares the lists and nested beans with this bean, so only
     * viewType may be changed on it independently.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies each field value, so the clone gets its own viewType but points
            // at the very same list objects and nested beans.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; wrapping the
            // checked exception keeps it out of clone's signature.
            throw new AssertionError(e);
        }
    }

    public List<String> getAbilityTag() {
        // When the field is null a new list is built on every call, so anything added to the
        // returned list is lost; only a non-null field comes back as the live list.
        return abilityTag == null ? new ArrayList<>() : abilityTag;
    }

    public String getActiveMsg() {
        return activeMsg == null ? "" : activeMsg;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getBusEndTime() {
        return busEndTime == null ? "" : busEndTime;
    }

    public String getBusStartTime() {
        return busStartTime == null ? "" : busStartTime;
    }

    public List<String> getCategorys() {
        return categorys == null ? new ArrayList<>() : categorys;
    }

    public String getCircleName() {
        return circleName == null ? "" : circleName;
    }

    public List<CommentBean> getCommentList() {
        // Same rule as the other list getters: with a null field each call gives a different empty
        // list, so comments can't be stored by adding to it.
        return commentList == null ? new ArrayList<>() : commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<CouponListBean> getCouponList() {
        return couponList == null ? new ArrayList<>() : couponList;
    }

    public List<ImageInfoBean> getImageInfo() {
        return imageInfo == null ? new ArrayList<>() : imageInfo;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getLon() {
        return lon == null ? "" : lon;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    public int getOtherStoreNum() {
        return otherStoreNum;
    }

    public List<String> getPayTags() {
        return payTags == null ? new ArrayList<>() : payTags;
    }

    public List<String> getPhones() {
        return phones == null ? new ArrayList<>() : phones;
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

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public List<TagColorBean> getStoreAttributes() {
        return storeAttributes == null ? new ArrayList<>() : storeAttributes;
    }

    public String getStoreIntroduce() {
        return storeIntroduce == null ? "" : storeIntroduce;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public int getViewType() {
        // Stays 0 until setViewType is called, so a bean used without it counts as the store
        // section.
        return viewType;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isNewStore() {
        return newStore;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * One store photo; also built by hand from comment image urls for the photo viewer.
     */
    public static class ImageInfoBean {
        private String url;

        public String getUrl() {
            // A photo with no url gives "" rather than null, so an image loader always receives a
            // string.
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One coupon of the store's activity. currency is "10" KHR, "11" USD or "12" both;
     * effectiveType 10 is a fixed date range and 11 a term counted from receiving. The getters
     * return the raw fields.
     */
    public static class CouponListBean {
        private String activityNo;
        private String beginDate;
        private String channel;
        private AmountBean couponAmount;
        private String couponDiscount;
        private String couponNo;
        private String couponType;
        private String coupontitle;
        /**
         * Compared as text: "10", "11" and "12" are strings, not numbers.
         */
        private String currency;
        /**
         * An int, so a missing value reads as 0, which is neither 10 nor 11.
         */
        private int effectiveType;
        private String endDate;
        private String fixedBeginTerm;
        private String fixedTerm;
        /**
         * The only coupon state with a setter, so a caller can mark a coupon as received without
         * fetching the detail again.
         */
        private boolean isReceive;
        private AmountBean thresholdAmount;

        public String getActivityNo() {
            return activityNo;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getChannel() {
            return channel;
        }

        /**
         * May be null; the coupon getters give no default, so check before reading amt or cy.
         */
        public AmountBean getCouponAmount() {
            return couponAmount;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCoupontitle() {
            return coupontitle;
        }

        public String getCurrency() {
            return currency;
        }

        public int getEffectiveType() {
            return effectiveType;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getFixedBeginTerm() {
            return fixedBeginTerm;
        }

        public String getFixedTerm() {
            return fixedTerm;
        }

        public AmountBean getThresholdAmount() {
            return thresholdAmount;
        }

        /**
         * The accessor keeps the is prefix of the field name and so reads isIsReceive.
         */
        public boolean isIsReceive() {
            return isReceive;
        }

        public void setIsReceive(boolean isReceive) {
            this.isReceive = isReceive;
        }
    }

    /**
     * An amount in minor units with its currency code.
     */
    public static class AmountBean {
        /**
         * Kept as a string and possibly null; a caller must parse it before any arithmetic.
         */
        private String amt;
        private String cy;

        public String getAmt() {
            return amt;
        }

        public String getCy() {
            return cy;
        }
    }
}
