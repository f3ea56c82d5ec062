/*
 * Describes a store location: address parts, name, number, phone, business hours, coordinates and
 * distance, all kept as strings. Every getter maps null to an empty string, so list or map code
 * can read any field without null checks. The setters store values as given.
 */
package com.chaos.customer.module.home.bean;

public class SupportStoreBean {

    private String area;
    /**
     * Opening hours are kept as separate start and end strings, and no format is enforced here.
     */
    private String businessHoursEnd;
    private String businessHoursStart;
    private String city;
    /**
     * distance is a string, so sorting stores by it needs parsing first. An unset distance reads
     * as "", which Double.parseDouble rejects with NumberFormatException.
     */
    private String distance;
    private String province;
    private String storeAddress;
    /**
     * storeLat and storeLot are strings, so building a coordinate requires parsing both, and ""
     * from an unset field is not a number.
     */
    private String storeLat;
    private String storeLot;
    private String storeName;
    private String storeNo;
    private String storeTel;

    public String getArea() {
        return area == null ? "" : area;
    }

    public String getBusinessHoursEnd() {
        return businessHoursEnd == null ? "" : businessHoursEnd;
    }

    public String getBusinessHoursStart() {
        return businessHoursStart == null ? "" : businessHoursStart;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getStoreAddress() {
        return storeAddress == null ? "" : storeAddress;
    }

    public String getStoreLat() {
        return storeLat == null ? "" : storeLat;
    }

    public String getStoreLot() {
        return storeLot == null ? "" : storeLot;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getStoreNo() {
        return storeNo == null ? "" : storeNo;
    }

    public String getStoreTel() {
        return storeTel == null ? "" : storeTel;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBusinessHoursEnd(String businessHoursEnd) {
        this.businessHoursEnd = businessHoursEnd;
    }

    public void setBusinessHoursStart(String businessHoursStart) {
        this.businessHoursStart = businessHoursStart;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreLat(String storeLat) {
        this.storeLat = storeLat;
    }

    public void setStoreLot(String storeLot) {
        this.storeLot = storeLot;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }
}
