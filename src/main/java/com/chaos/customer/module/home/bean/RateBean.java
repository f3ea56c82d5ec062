/*
 * Carries exchange-rate figures as strings, together with the date and time they apply to. Only
 * the exchangeDate and updateTime getters turn null into an empty string; the three rate getters
 * return null when unset.
 */
package com.chaos.customer.module.home.bean;

public class RateBean {

    private String bankSugPrice;
    private String exchangeDate;
    /**
     * The rates are strings, so they must be parsed before any arithmetic.
     */
    private String khrBuyUsd;
    private String updateTime;
    private String usdBuyKhr;

    public String getBankSugPrice() {
        return bankSugPrice;
    }

    public String getExchangeDate() {
        return exchangeDate == null ? "" : exchangeDate;
    }

    public String getKhrBuyUsd() {
        return khrBuyUsd;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public String getUsdBuyKhr() {
        return usdBuyKhr;
    }

    public void setBankSugPrice(String bankSugPrice) {
        this.bankSugPrice = bankSugPrice;
    }

    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public void setKhrBuyUsd(String khrBuyUsd) {
        this.khrBuyUsd = khrBuyUsd;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsdBuyKhr(String usdBuyKhr) {
        this.usdBuyKhr = usdBuyKhr;
    }
}
