/*
 * Holds one list entry with a name, opening text, phone, address and two int values. The String
 * getters return an empty string for null, while cover and storeBackground default to 0.
 */
package com.chaos.customer.module.found.bean;

public class FoundListBean {

    String name;
    int cover;
    String openning;
    String phone;
    /**
     * Capitalized field name; setAddress and getAddress both read and write this field.
     */
    String Address;
    int storeBackground;

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public int getCover() {
        return cover;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getOpenning() {
        return openning == null ? "" : openning;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public int getStoreBackground() {
        return storeBackground;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenning(String openning) {
        this.openning = openning;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStoreBackground(int storeBackground) {
        this.storeBackground = storeBackground;
    }
}
