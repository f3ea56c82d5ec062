/*
 * Scroll callback bound to one SystemMsFragment, which it receives at construction and never
 * replaces.
 */
package com.chaos.customer.module.home.ui;

import com.chaos.customer.home.RecyclerScrollHelper;

public final class SystemMsFragmentListener implements RecyclerScrollHelper.ScrollCallback {
    private final SystemMsFragment fragment;

    public SystemMsFragmentListener(SystemMsFragment systemMsFragment) {
        this.fragment = systemMsFragment;
    }
}
