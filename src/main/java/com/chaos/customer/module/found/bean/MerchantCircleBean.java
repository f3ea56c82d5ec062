/*
 * Holds one business circle record: its number and name, the area, city and province fields with
 * their matching name fields, and a creation time. Every getter returns an empty string for null,
 * so callers never get null back and can bind the values directly.
 */
package com.chaos.customer.module.found.bean;

public class MerchantCircleBean {
    /**
     * Area, city and province each pair with a separate name field; the bean sets each one on its
     * own and does not keep the pairs in sync.
     */
    private String area;
    private String areaName;
    private String businessCircleName;
    private String businessCircleNo;
    private String city;
    private String cityName;
    /**
     * The creation time is kept as a string; nothing here parses or validates it.
     */
    private String createTime;
    private String province;
    private String provinceName;

    public String getArea() {
        return area == null ? "" : area;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public String getBusinessCircleName() {
        return businessCircleName == null ? "" : businessCircleName;
    }

    public String getBusinessCircleNo() {
        return businessCircleNo == null ? "" : businessCircleNo;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBusinessCircleName(String businessCircleName) {
        this.businessCircleName = businessCircleName;
    }

    public void setBusinessCircleNo(String businessCircleNo) {
        this.businessCircleNo = businessCircleNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
