/*
 * Carries one integer page value, which reads 0 until setPageChange is called.
 */
package com.chaos.customer.module.home.event;

public class MainPageChange {
    int pageChange;

    public int getPageChange() {
        return pageChange;
    }

    public void setPageChange(int pageChange) {
        this.pageChange = pageChange;
    }
}
