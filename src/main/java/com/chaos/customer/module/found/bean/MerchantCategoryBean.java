/*
 * Holds a category code, a name and a string-to-string message map. The getters return each field
 * as stored, so any of them can be null.
 */
package com.chaos.customer.module.found.bean;

import java.util.Map;

public class MerchantCategoryBean {
    private String code;
    /**
     * Keys and values are kept as given; this bean offers no lookup helper.
     */
    private Map<String, String> message;
    private String name;

    public String getCode() {
        return code;
    }

    public Map<String, String> getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(Map<String, String> message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }
}
