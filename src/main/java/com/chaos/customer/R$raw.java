/*
 * Two int identifiers under the prefix 0x7f0f, numbered from zero.
 */
package com.chaos.customer;

public final class R$raw {
    public static final int epaymentuat = 0x7f0f0000;
    public static final int music = 0x7f0f0001;
}
