/*
 * Holds one merchant entry: store name and number, logo, distance text, promotion text, custom
 * tags and two code strings. Most getters replace null with an empty string or an empty list.
 * getArithmeticCode and getSortCode return the stored value, so those two can be null.
 */
package com.chaos.customer.module.found.bean;

import com.chaos.customer.module.home.bean.TagColorBean;

import java.util.ArrayList;
import java.util.List;

public class FoundMerchantCrossBean {
    private String arithmeticCode;
    /**
     * Distance is kept as the text supplied; nothing here converts units or formats it.
     */
    private String distance;
    private String logo;
    private String promotionInfo;
    private List<TagColorBean> selfDefineTags;
    private String sortCode;
    private String storeName;
    private String storeNo;

    public String getArithmeticCode() {
        return arithmeticCode;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getPromotionInfo() {
        return promotionInfo == null ? "" : promotionInfo;
    }

    public List<TagColorBean> getSelfDefineTags() {
        // Returns a new empty list when the field is unset; that list is not stored back into the
        // bean.
        return selfDefineTags == null ? new ArrayList<>() : selfDefineTags;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public void setArithmeticCode(String arithmeticCode) {
        this.arithmeticCode = arithmeticCode;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public void setSelfDefineTags(List<TagColorBean> selfDefineTags) {
        this.selfDefineTags = selfDefineTags;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
