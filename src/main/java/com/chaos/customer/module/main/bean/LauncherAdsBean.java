/*
 * Data holder for a launcher advertisement: image URL, banner number, jump link and a last-save
 * time. LauncherAdsActivity.launch serializes it to JSON for its intent.
 */
package com.chaos.customer.module.main.bean;

public class LauncherAdsBean{

    private String advertisementUrl;

    /**
     * Each String getter returns an empty string instead of null, so callers can call string
     * methods without a null check.
     */
    public String getAdvertisementUrl() {
        return advertisementUrl==null?"":advertisementUrl;
    }

    public String getBannerNo() {
        return bannerNo==null?"":bannerNo;
    }

    public String getJumpLink() {
        return jumpLink==null?"":jumpLink;
    }

    private String bannerNo;
    private String jumpLink;
    private long lastSaveTime;


    public long getLastSaveTime() {
        return lastSaveTime;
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
}
