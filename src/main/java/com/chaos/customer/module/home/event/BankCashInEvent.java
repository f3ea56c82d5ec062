/*
 * Carries one integer, cancleOrder, which stays 0 unless setCancleOrder is called.
 */
package com.chaos.customer.module.home.event;

public class BankCashInEvent {
    private int cancleOrder = 0;

    public int getCancleOrder() {
        return cancleOrder;
    }

    public void setCancleOrder(int cancleOrder) {
        this.cancleOrder = cancleOrder;
    }
}
