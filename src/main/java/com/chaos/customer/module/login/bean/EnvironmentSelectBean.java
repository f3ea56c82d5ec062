/*
 * Holds one environment choice as a plain name and address pair, with no checks and no defaults,
 * so both stay null until set.
 */
package com.chaos.customer.module.login.bean;

/**
 * One row of the environment list: a display name and the gateway root address (without
 * "gateway_web/").
 */
public class EnvironmentSelectBean {
    private String name;
    /**
     * Stored exactly as given; nothing here adds or strips a path.
     */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
