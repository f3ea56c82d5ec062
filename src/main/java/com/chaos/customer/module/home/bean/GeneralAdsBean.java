/*
 * Holds one advertisement entry; its four string getters substitute an empty string for null, and
 * lastSaveTime is a long that reads 0 until set. Nothing validates advertisementUrl or jumpLink as
 * links.
 */
package com.chaos.customer.module.home.bean;

/**
 * 首页广告
 */
public class GeneralAdsBean {

    private String advertisementUrl;
    private String bannerNo;
    private String jumpLink;
    /**
     * Stored as given; the class does not compare it with the current time or interpret its unit.
     */
    private long lastSaveTime;
    private String location;

    public String getAdvertisementUrl() {
        return advertisementUrl == null ? "" : advertisementUrl;
    }

    public String getBannerNo() {
        return bannerNo == null ? "" : bannerNo;
    }

    public String getJumpLink() {
        return jumpLink == null ? "" : jumpLink;
    }

    public long getLastSaveTime() {
        return lastSaveTime;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setLastSaveTime(long lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
