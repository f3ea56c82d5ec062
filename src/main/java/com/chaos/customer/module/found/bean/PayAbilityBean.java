/*
 * Holds one payment type code as an int; an unset value reads as 0, which matches none of the
 * listed codes.
 */
package com.chaos.customer.module.found.bean;

/**
 * One payment method a store accepts: 11 cash-in (vipay), 12 bank card (alipay), 13 wallet
 * (weChat).
 */
public class PayAbilityBean {
    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
