/*
 * Groups seven identity-related strings with three LocalMedia images from the picture library. The
 * string getters map null to an empty string, while the image getters return the stored reference
 * as is, so an image not yet set reads back as null. The fields have package access, so code in
 * the same package can read them directly and bypass the null mapping.
 */
package com.chaos.customer.module.mine.bean;

import com.luck.picture.lib.entity.LocalMedia;

public class AuthenticationLocalBean {
    String countryCode;

    String name;

    String sex;

    String birthday;

    String cardNo;

    String family;

    String cartType;

    /**
     * Image setters and getters neither copy nor wrap the LocalMedia, so this object and the
     * caller share one instance and changes to it show on both sides.
     */
    LocalMedia frontImg;

    LocalMedia backImg;

    LocalMedia handCertImg;

    public LocalMedia getBackImg() {
        return backImg;
    }

    /**
     * An empty result means either never set or set to null; the getter cannot tell these apart.
     */
    public String getBirthday() {
        return birthday==null?"":birthday;
    }

    public String getCardNo() {
        return cardNo==null?"":cardNo;
    }

    public String getCartType() {
        return cartType==null?"":cartType;
    }

    public String getCountryCode() {
        return countryCode==null?"":countryCode;
    }

    public String getFamily() {
        return family==null?"":family;
    }

    public LocalMedia getFrontImg() {
        return frontImg;
    }

    public LocalMedia getHandCertImg() {
        return handCertImg;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getSex() {
        return sex==null?"":sex;
    }

    public void setBackImg(LocalMedia backImg) {
        this.backImg = backImg;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFrontImg(LocalMedia frontImg) {
        this.frontImg = frontImg;
    }

    public void setHandCertImg(LocalMedia handCertImg) {
        this.handCertImg = handCertImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
