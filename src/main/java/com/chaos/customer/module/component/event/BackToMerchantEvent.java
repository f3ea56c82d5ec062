/*
 * Carries a result string through the event bus, and getResult turns a null result into an empty
 * string.
 */
package com.chaos.customer.module.component.event;

public class BackToMerchantEvent {
    String result;

    public BackToMerchantEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result == null ? "" : result;
    }
}
