/*
 * Holds a city number and a name, both as strings; each getter returns an empty string instead of
 * null.
 */
package com.chaos.customer.module.home.bean;

public class CityBean {
    String cityNo;
    String name;

    public String getCityNo() {
        return cityNo==null?"":cityNo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
