/*
 * Holds one point for the cash-in map: its type, name, address, icon, coordinates, distance and
 * working status and hours, all filled through setters. String getters return "" for null. Numeric
 * fields come back raw: the coordinates and type are primitives, so unset values read as zero,
 * while the distance stays boxed so that a missing value remains null.
 */
package com.chaos.customer.module.found.bean;

/**
 * One cash-in point from address/page/get.do. addressType is 1 for the user's own location, 10 a
 * Paygo agent, 11 an ATM and 12 a cash-in site; workStatus is "10" open or "11" closed. The
 * distance is in metres and stays null when the server sends none. String getters return "" in
 * place of null.
 */
public class ViPointInfoBean {
    private String address;
    /**
     * An int, so an unset type reads as 0, which matches none of the listed codes.
     */
    private int addressType;
    /**
     * Boxed, unlike the coordinates, so "no distance" is kept as null; a caller must check before
     * unboxing, or it gets a NullPointerException.
     */
    private Double distance;
    private String iconUrl;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 and can't be told apart from a real
     * zero.
     */
    private double latitude;
    private double longitude;
    private String name;
    /**
     * Compared as text: "10" and "11" are strings, not numbers.
     */
    private String workStatus;
    private String workTimeEnd;
    private String workTimeStart;
    private String workTimeStr;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public int getAddressType() {
        return addressType;
    }

    public Double getDistance() {
        return distance;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getWorkStatus() {
        return workStatus == null ? "" : workStatus;
    }

    public String getWorkTimeEnd() {
        return workTimeEnd == null ? "" : workTimeEnd;
    }

    public String getWorkTimeStart() {
        return workTimeStart == null ? "" : workTimeStart;
    }

    public String getWorkTimeStr() {
        return workTimeStr == null ? "" : workTimeStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setWorkTimeEnd(String workTimeEnd) {
        this.workTimeEnd = workTimeEnd;
    }

    public void setWorkTimeStart(String workTimeStart) {
        this.workTimeStart = workTimeStart;
    }

    public void setWorkTimeStr(String workTimeStr) {
        this.workTimeStr = workTimeStr;
    }
}
