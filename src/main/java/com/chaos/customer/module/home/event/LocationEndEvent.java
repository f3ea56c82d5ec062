/*
 * Carries one flag for whether locating succeeded; it reads false until setLocationSuccess(true)
 * is called.
 */
package com.chaos.customer.module.home.event;

//定位结束
public class LocationEndEvent {
    private boolean locationSuccess;

    public boolean isLocationSuccess() {
        return locationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        this.locationSuccess = locationSuccess;
    }
}
