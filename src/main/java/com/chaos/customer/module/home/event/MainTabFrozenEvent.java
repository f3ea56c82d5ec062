/*
 * Carries one flag, false by default, that setFrozen changes and isFrozen reports.
 */
package com.chaos.customer.module.home.event;

/**
 * 主tab禁用/开启的event
 */
public class MainTabFrozenEvent {
    //tab是否禁用
    boolean frozen;

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
