/*
 * Holds basic profile data for one user as six strings, each returned as an empty string when null
 * so callers can show or join them without null checks. No field is parsed: birthday and sex stay
 * free text, and the setters accept any value including null.
 */
package com.chaos.customer.module.home.bean;

public class GeneralUserInfoBean {

    /**
     * A String, so no date format is enforced here.
     */
    private String birthday;
    private String firstName;
    private String headUrl;
    private String lastName;
    private String operatorNo;
    private String sex;

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    public String getOperatorNo() {
        return operatorNo == null ? "" : operatorNo;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
