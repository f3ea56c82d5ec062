/*
 * Holds one int identifier, 0x7f0d0000, with all low sixteen bits zero.
 */
package com.chaos.customer;

public final class R$menu {
    public static final int ucrop_menu_activity = 0x7f0d0000;
}
