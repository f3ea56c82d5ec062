/*
 * Four int identifiers under the prefix 0x7f13, numbered zero through three in declaration order.
 */
package com.chaos.customer;

public final class R$xml {
    public static final int file_paths = 0x7f130000;
    public static final int firebase_config = 0x7f130001;
    public static final int net_security_config = 0x7f130002;
    public static final int shortcuts = 0x7f130003;
}
