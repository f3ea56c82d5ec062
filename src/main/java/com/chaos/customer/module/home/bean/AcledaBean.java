/*
 * Holds the parameters of a bank payment flow as a plain mutable object: merchant and order
 * identifiers, transaction data and signature, account or card details, login values, host and
 * port, token and session values, and a payment option. Each field is written only through its
 * setter and read back unchanged through its getter; no field is checked against or derived from
 * another.
 */
package com.chaos.customer.module.home.bean;

public class AcledaBean {
    private String merchantName;

    private String merchantId;

    private String transactionData;

    private String serialNo;

    private String orderNo;

    private String accountNumber;

    private String tradeNo;

    private String signature;

    private String currencyCode;

    private String payNoDigest;

    private String loginid;

    private String password;

    private String userId;

    private String username;

    private String cardNum;

    /**
     * Host and port are both kept as strings, so any numeric use of the port needs parsing by the
     * caller.
     */
    private String host;

    private String port;

    private String paymentTokenId;

    private String ibUserid;

    private String channelName;

    private String sessionId;

    private String merchantPrivateKey;


    /**
     * Values meant for paymentOption; a new object starts at 2, the account option, until
     * setPaymentOption changes it.
     */
    public static final int PAYMENTOPTION_CARD = 1;
    public static final int PAYMENTOPTION_ACCOUNT = 2;
    /**
     * PAYMENTOPTION 1 按卡充值 2 按账户充值
     */
    private int paymentOption = 2;

    /**
     * Getters return the stored reference as is, so a field that was never set comes back null,
     * unlike the beans here that map null to an empty string.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getHost() {
        return host;
    }

    public String getIbUserid() {
        return ibUserid;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPrivateKey() {
        return merchantPrivateKey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassword() {
        return password;
    }

    public String getPayNoDigest() {
        return payNoDigest;
    }

    /**
     * Returns 2 unless setPaymentOption was called, and otherwise whatever int the setter last
     * received.
     */
    public int getPaymentOption() {
        return paymentOption;
    }

    public String getPaymentTokenId() {
        return paymentTokenId;
    }

    public String getPort() {
        return port;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSignature() {
        return signature;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the argument directly, null included, and affect no other field.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIbUserid(String ibUserid) {
        this.ibUserid = ibUserid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPrivateKey(String merchantPrivateKey) {
        this.merchantPrivateKey = merchantPrivateKey;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayNoDigest(String payNoDigest) {
        this.payNoDigest = payNoDigest;
    }

    /**
     * Accepts any int, including values other than PAYMENTOPTION_CARD and PAYMENTOPTION_ACCOUNT;
     * no range check is made.
     */
    public void setPaymentOption(int paymentOption) {
        this.paymentOption = paymentOption;
    }

    public void setPaymentTokenId(String paymentTokenId) {
        this.paymentTokenId = paymentTokenId;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
