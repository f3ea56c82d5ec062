/*
 * Holds a currency and a balance, both as strings; the getters return "" in place of null, so a
 * missing value can be shown or compared without a null check.
 */
package com.chaos.customer.module.home.bean;

/**
 * One balance account of the user, as account/queryBalance.do lists it: the currency (USD or KHR)
 * and the balance in that currency.
 */
public class BalanceAccountBean {
    String currency;
    String balance;

    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
