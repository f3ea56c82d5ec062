/*
 * Pairs an amount string with a checked flag that starts false; getAmount returns an empty string
 * in place of null.
 */
package com.chaos.customer.module.home.bean;

public class ChargeAmountBean {
    String amount;
    boolean checked;

    public String getAmount() {
        return amount==null?"":amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
