/*
 * Holds one home-page banner entry: three strings that read as empty when null, and a defaultItem
 * flag that is false until set.
 */
package com.chaos.customer.module.home.bean;

public class HomeBean {

    private String advertisementUrl;
    private String bannerNo;
    /**
     * Has package access, so it can be assigned without setJumpLink; getJumpLink still maps null
     * to an empty string.
     */
    String jumpLink;
    private boolean defaultItem;

    public String getAdvertisementUrl() {
        return advertisementUrl == null ? "" : advertisementUrl;
    }

    public String getBannerNo() {
        return bannerNo == null ? "" : bannerNo;
    }


    public String getJumpLink() {
        return jumpLink == null ? "" : jumpLink;
    }

    public boolean isDefaultItem() {
        return defaultItem;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public void setDefaultItem(boolean defaultItem) {
        this.defaultItem = defaultItem;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
