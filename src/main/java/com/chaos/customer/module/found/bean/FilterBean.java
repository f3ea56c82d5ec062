/*
 * Holds one filter option as a plain code and name pair filled through its setters; nothing checks
 * or defaults either value, so both may be null.
 */
package com.chaos.customer.module.found.bean;

/**
 * One row of a filter menu: the text shown and the code sent with the list request. Both getters
 * return the raw fields.
 */
public class FilterBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
