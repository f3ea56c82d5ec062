/*
 * Holds three ints (accountLevel, cardId, id) and thirteen strings, all private and reached
 * through paired getters and setters with no validation. Every String getter except
 * getIdCardFrontUrl turns null into an empty string, so only that one value can come back null.
 */
package com.chaos.customer.module.mine.bean;

public class AuthenticationOnlineBean {

    private int accountLevel;
    /**
     * Because empty replaces null, an empty accountNo may just mean the field was never set; test
     * for presence with isEmpty rather than a null check.
     */
    private String accountNo;
    private String authStatus;
    private String birthday;
    /**
     * The int fields default to 0, so an unset accountLevel, cardId or id cannot be told apart
     * from a real 0.
     */
    private int cardId;
    private String cardNum;
    private String cardType;
    private String country;
    private int id;
    private String idCardFrontUrl;
    private String loginName;
    private String name;
    private String nickName;
    private String sex;
    private String surname;
    private String userActiveType;

    public int getAccountLevel() {
        return accountLevel;
    }

    public String getAccountNo() {
        return accountNo==null?"":accountNo;
    }

    public String getAuthStatus() {
        return authStatus==null?"":authStatus;
    }

    public String getBirthday() {
        return birthday==null?"":birthday;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardNum() {
        return cardNum==null?"":cardNum;
    }

    public String getCardType() {
        return cardType==null?"":cardType;
    }

    public String getCountry() {
        return country == null ? "":country;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored reference unchanged, so check for null before using the result as a URL
     * or calling methods on it.
     */
    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public String getLoginName() {
        return loginName==null?"":loginName;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNickName() {
        return nickName==null?"":nickName;
    }

    public String getSex() {
        return sex==null?"":sex;
    }

    public String getSurname() {
        return surname==null?"":surname;
    }

    public String getUserActiveType() {
        return userActiveType==null?"":userActiveType;
    }

    public void setAccountLevel(int accountLevel) {
        this.accountLevel = accountLevel;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserActiveType(String userActiveType) {
        this.userActiveType = userActiveType;
    }
}
