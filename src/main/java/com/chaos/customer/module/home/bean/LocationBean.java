/*
 * Holds a located place as strings: city names, city code, province, country and coordinates.
 * Every getter returns "" in place of null, so absent data reads as blank text and never as null.
 */
package com.chaos.customer.module.home.bean;

public class LocationBean {

    /**
     * city : phnom penh
     * cityCode : 20
     * country : 柬埔寨
     * forceCity : phnom penh
     * latitude : 11.554300000000001
     * longitude : 104.924599
     * province : phnom penh
     * trueCity : phnom penh
     */

    private String city,cityCode,forceCity,latitude,longitude,province,trueCity,country;

    public String getCity() {
        return city == null ? "" : city;
    }

    /**
     * cityCode is text, not a number, so codes are compared as strings.
     */
    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getForceCity() {
        return forceCity == null ? "" : forceCity;
    }

    /**
     * Latitude and longitude stay as text, kept digit for digit as received. A caller that needs a
     * number must parse it, and Double.parseDouble("") throws NumberFormatException.
     */
    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getTrueCity() {
        return trueCity == null ? "" : trueCity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setForceCity(String forceCity) {
        this.forceCity = forceCity;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTrueCity(String trueCity) {
        this.trueCity = trueCity;
    }
}
