/*
 * Carries one name string; getName returns "" for a missing name, never null.
 */
package com.chaos.customer.module.home.bean;

/**
 * One cash option, shown by its name only.
 */
public class CashOptionBean {
    String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
