/*
 * Holds the fields of one payment request as strings, such as addresses, merchant code and key,
 * amount, currency, customer contact data, signature and order numbers, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the seventeen strings in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. Setters and
 * getters only store and return values, with no checks or formatting.
 */
package com.chaos.customer.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Ipay88Bean implements Parcelable {

    private String requestURL;
    private String merchantKey;
    private String merchantCode;
    private String paymentId;
    private String refNo;
    /**
     * amount is a string, so decimal text such as "12.50" passes through unchanged, with no
     * rounding.
     */
    private String amount;
    private String currency;
    private String UserName;
    private String UserEmail;
    private String UserContact;
    private String remark;
    private String lang;
    private String signature;
    private String responseURL;
    private String backendURL;
    private String tradeNo;
    private String prodDesc;

    /**
     * The only constructor is protected and takes a Parcel, so other code gets instances through
     * CREATOR. Its reads must follow writeToParcel field for field. Since every field is a String,
     * a swap in either list would not fail but would put values into the wrong fields.
     */
    protected Ipay88Bean(Parcel in) {
        requestURL = in.readString();
        merchantKey = in.readString();
        merchantCode = in.readString();
        paymentId = in.readString();
        refNo = in.readString();
        amount = in.readString();
        currency = in.readString();
        UserName = in.readString();
        UserEmail = in.readString();
        UserContact = in.readString();
        remark = in.readString();
        lang = in.readString();
        signature = in.readString();
        responseURL = in.readString();
        backendURL = in.readString();
        tradeNo = in.readString();
        prodDesc = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public String getBackendURL() {
        return backendURL;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLang() {
        return lang;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getResponseURL() {
        return responseURL;
    }

    public String getSignature() {
        return signature;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUserContact() {
        return UserContact;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBackendURL(String backendURL) {
        this.backendURL = backendURL;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Assigns the capitalized UserContact field directly; the email and name setters below do the
     * same.
     */
    public void setUserContact(String userContact) {
        UserContact = userContact;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Android uses CREATOR to rebuild the bean from a parcel and to size arrays of it; newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<Ipay88Bean> CREATOR = new Creator<Ipay88Bean>() {
        @Override
        public Ipay88Bean createFromParcel(Parcel in) {
            return new Ipay88Bean(in);
        }

        @Override
        public Ipay88Bean[] newArray(int size) {
            return new Ipay88Bean[size];
        }
    };

    /**
     * Returns 0 because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. writeString accepts
     * null and readString gives that null back, so unset fields stay null after the round trip.
     * The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(requestURL);
        parcel.writeString(merchantKey);
        parcel.writeString(merchantCode);
        parcel.writeString(paymentId);
        parcel.writeString(refNo);
        parcel.writeString(amount);
        parcel.writeString(currency);
        parcel.writeString(UserName);
        parcel.writeString(UserEmail);
        parcel.writeString(UserContact);
        parcel.writeString(remark);
        parcel.writeString(lang);
        parcel.writeString(signature);
        parcel.writeString(responseURL);
        parcel.writeString(backendURL);
        parcel.writeString(tradeNo);
        parcel.writeString(prodDesc);
    }
}
