/*
 * Carries one flag telling listeners whether locating succeeded; it reads false until
 * setLocationSuccess(true) is called.
 */
package com.chaos.customer.module.home.bean;

/**
 * 定位结束的自定义事件
 */
public class LocationSuccessEvent {

    private boolean locationSuccess;

    public boolean isLocationSuccess() {
        return locationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        this.locationSuccess = locationSuccess;
    }
}
