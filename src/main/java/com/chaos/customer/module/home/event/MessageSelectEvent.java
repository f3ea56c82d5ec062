/*
 * Exposes pageSelect as a public field with no accessors; it defaults to 0.
 */
package com.chaos.customer.module.home.event;

public class MessageSelectEvent {
    public int pageSelect;
}
